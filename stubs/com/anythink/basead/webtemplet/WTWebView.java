// Stand-in for the ad SDK's web-template WebView: a plain holder of its context and loaded URL
// (it renders nothing); release() marks it released.
package com.anythink.basead.webtemplet;

import android.content.Context;

public class WTWebView {

    public final Context context;
    public String url;
    public volatile boolean released;

    public WTWebView(Context context) {
        this.context = context;
    }

    public void release() {
        released = true;
    }
}
