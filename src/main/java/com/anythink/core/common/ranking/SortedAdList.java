package com.anythink.core.common.ranking;

import com.anythink.core.common.model.AdSourceBidInfo;
import com.anythink.core.common.model.ScoreListener;
import com.anythink.core.common.util.AdComparator;
import com.anythink.core.common.util.ScoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorted buffer that keeps {@link AdSourceBidInfo} ordered by {@link AdComparator}.
 */
public final class SortedAdList {

    /**
     * Kept in AdComparator order by insert(), which also makes each item's rank equal to its
     * index. Guarded by this object's lock in insert() and getItems().
     */
    public List<AdSourceBidInfo> items = new ArrayList<>();

    /**
     * The seed is copied as given: it is not sorted and no ranks are set.
     */
    public SortedAdList(List<AdSourceBidInfo> seed) {
        if (seed != null && !seed.isEmpty()) {
            items.addAll(seed);
        }
    }

    /**
     * Bid type 2 always scores 0.0 without calling ScoreUtils. Used only when the new item's
     * listener is told about itself.
     */
    public static double scoreOf(AdSourceBidInfo item) {
        if (item.getBidType() == 2) {
            return 0.0;
        }
        return ScoreUtils.score(item);
    }

    // Returns a defensive copy of the current ordered item list.
    // Safe for read-only iteration by callers.
    // 返回当前有序列表的防御性副本，调用方可安全地只读迭代。
    public synchronized List<AdSourceBidInfo> getItems() {
        // Callers get a snapshot, so later inserts do not change a list they are iterating.
        List<AdSourceBidInfo> copy = new ArrayList<>();
        copy.addAll(items);
        return copy;
    }

    // Sets the rank of every item from startIdx onwards to its index.
    // 将 startIdx 及之后每个元素的 rank 设为其下标。
    public static void reindexFrom(int startIdx, List<AdSourceBidInfo> list) {
        if (list == null) {
            return;
        }

        // A startIdx at or past the size does nothing. Null elements are skipped and keep no rank.
        if (startIdx < list.size()) {
            for (int i = startIdx; i < list.size(); i++) {
                AdSourceBidInfo item = list.get(i);
                if (item != null) {
                    item.setRank(i);
                }
            }
        }
    }

    // Inserts item via linear scan.
    public synchronized void insert(AdSourceBidInfo item) {
        List<AdSourceBidInfo> dest = this.items;
        if (dest == null) {
            return;
        }

        int dstSize = dest.size();
        if (dstSize == 0) {
            // The sorted list is empty. Append directly at index 0
            // 排序列表为空，直接插入到位置 0
            item.setRank(0);
            dest.add(item);
            notifyInserted(item, 0, null);
            return;
        }

        for (int i = 0; i < dstSize; i++) {
            AdSourceBidInfo current = dest.get(i);
            // The test is strictly less than, so an item that compares equal goes after the
            // existing equal items and ties keep insertion order.
            if (AdComparator.compare(item, current) < 0) {
                // item ranks higher than current[i], insert here
                // item 优先于当前[i]，在此插入
                item.setRank(i);
                dest.add(i, item);
                notifyInserted(item, i, current);
                // Indices shifted right from i up to newSize - 1; update ranks
                // i..newSize-1 位置右移，更新 rank
                reindexFrom(i + 1, dest);
                return;
            }
        }

        // item ranks lowest, append to end
        // item 优先级最低，追加到末尾
        item.setRank(dest.size());
        dest.add(item);
        notifyInserted(item, dest.size() - 1, null);
    }

    // Notifies the score listeners of the new item and of its predecessor.
    private void notifyInserted(AdSourceBidInfo newItem, int insertedAt, AdSourceBidInfo next) {

        // The new item's listener gets the item it was placed before, with that item's score. With
        // nothing after it, the listener gets the new item itself, scored by scoreOf.
        if (newItem.isScoreTracked()) {
            ScoreListener listener = newItem.getScoreListener();
            if (listener != null) {
                if (next != null) {
                    listener.onScoreUpdate(next, ScoreUtils.score(next));
                } else {
                    listener.onScoreUpdate(newItem, scoreOf(newItem));
                }
            }
        }

        // At index 0 there is no item before the new one. Otherwise that item's listener is told
        // about the new item.
        if (insertedAt > 0) {
            AdSourceBidInfo prev = items.get(insertedAt - 1);
            if (prev.isScoreTracked()) {
                ScoreListener prevListener = prev.getScoreListener();
                if (prevListener != null) {
                    prevListener.onScoreUpdate(newItem, ScoreUtils.score(newItem));
                }
            }
        }
    }
}
