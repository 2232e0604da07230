// Stand-in for the ad SDK's DSP manager base: bidding token and ad load for one DSP.
package com.anythink.basead.f.d;

import com.anythink.core.common.h.r;
import com.anythink.core.common.h.x;

import org.json.JSONArray;

public abstract class a {

    public abstract JSONArray a(String unitSetting, int format);

    public abstract void a(r offer, x impressionRecord, com.anythink.basead.f.a.a.a_2 callback);
}
