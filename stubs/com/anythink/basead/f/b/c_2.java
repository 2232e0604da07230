// Stand-in for the ad SDK's DSP ad interface: readiness, destroy, listener and the show calls per format.
package com.anythink.basead.f.b;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.common.h.bj;
import com.anythink.core.common.h.x;

import java.util.Map;

public interface c_2 {

    boolean a();

    void b();

    View a(Context context);

    void a(com.anythink.basead.g.a listener);

    void a(Activity activity, Map<String, Object> localMap, int orientation, String tagId, String extra, String scenario);

    void b(Activity activity, Map<String, Object> localMap, int orientation, String tagId, String extra, String scenario);

    void a(ViewGroup container, Map<String, Object> extra, boolean splashFlag);

    com.anythink.basead.f.b.a.d_2 a(Context context, bj adSourceAdapter, x impressionRecord, boolean keepMute);
}
