// Stand-in for the ad SDK's native ad adapter base: holds the context, listeners and media type, and
// gives empty defaults for the ad's texts, urls and views.
package com.anythink.basead.f.b.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.basead.ui.BaseMediaATView;
import com.anythink.core.common.h.bj;
import com.anythink.core.common.h.x;

import java.util.List;

public abstract class d_2 {

    // context the ad's views are made with
    public Context r;
    // whether the ad is shown in its own container view
    public boolean u;
    // ad event listener
    public com.anythink.basead.g.a v;
    // video event listener
    public BaseMediaATView.a w;
    // media type: 1 video, 2 image
    public int z;

    public final bj adSourceAdapter;
    public final x impressionRecord;
    public final boolean keepMute;

    public d_2(Context context, bj adSourceAdapter, x impressionRecord, boolean keepMute) {
        this.r = context;
        this.adSourceAdapter = adSourceAdapter;
        this.impressionRecord = impressionRecord;
        this.keepMute = keepMute;
    }

    public abstract void a(View view, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams layoutParams, View cacheView);

    public abstract ViewGroup b();

    public abstract View a(Context context, boolean hasWindowFocus, BaseMediaATView.a videoListener);

    public abstract int D();

    public abstract int E();

    public abstract int x();

    public abstract int y();

    public abstract int A();

    public abstract View H();

    public abstract boolean o();

    public View B() {
        return null;
    }

    public long F() {
        return 0;
    }

    // destroys the ad: drops the listeners
    public void r() {
        v = null;
        w = null;
    }

    public int z() {
        return 0;
    }

    public String c() {
        return null;
    }

    public String d() {
        return null;
    }

    public String e() {
        return null;
    }

    public String f() {
        return null;
    }

    public String g() {
        return null;
    }

    public String h() {
        return null;
    }

    public String i() {
        return null;
    }

    public String j() {
        return null;
    }

    public String k() {
        return null;
    }

    public String l() {
        return null;
    }

    public String m() {
        return null;
    }

    public String n() {
        return null;
    }
}
