// Stand-in for the ad SDK's ad source bid info: ids, bid floors, bid type, price, rank and score
// listener.
package com.anythink.core.common.model;

public class AdSourceBidInfo {

    public String adSourceId;
    public int networkFirmId;
    // -1: the ad source has no own ad format
    public int mixedFormatAdType = -1;
    public double originBidFloor;
    public double bidFloor;
    public int resetBidFloorByCacheSwitch;
    public int bidType;
    // the price the ad sources are ordered by
    public double price;
    public int rank;
    public boolean scoreTracked;
    public ScoreListener scoreListener;

    public String getAdSourceId() {
        return adSourceId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public int getMixedFormatAdType() {
        return mixedFormatAdType;
    }

    public double getOriginBidFloor() {
        return originBidFloor;
    }

    public double getBidFloor() {
        return bidFloor;
    }

    public void setBidFloor(double bidFloor) {
        this.bidFloor = bidFloor;
    }

    public int getResetBidFloorByCacheSwitch() {
        return resetBidFloorByCacheSwitch;
    }

    public int getBidType() {
        return bidType;
    }

    public double getPrice() {
        return price;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isScoreTracked() {
        return scoreTracked;
    }

    public ScoreListener getScoreListener() {
        return scoreListener;
    }
}
