// Stand-in for the ad SDK's MRAID WebView: a plain holder of its context and preloaded content
// (it renders nothing).
package com.anythink.basead.mraid;

import android.content.Context;

public class MraidWebView {

    public final Context context;
    public String content;

    public MraidWebView(Context context) {
        this.context = context;
    }
}
