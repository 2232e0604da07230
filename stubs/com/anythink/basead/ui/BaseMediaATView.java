// Stand-in for the ad SDK's media view base; only its video listener type is used.
package com.anythink.basead.ui;

public class BaseMediaATView {

    public interface a {

        void onVideoAdStartPlay(long duration);

        void onVideoAdComplete();
    }
}
