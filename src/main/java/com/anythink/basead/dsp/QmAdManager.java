/*
 * Singleton bridge between the bidding layer and the ad SDK. The constructor refuses an SDK whose
 * version differs from the one this plugin expects. a(unitSetting, format) initialises the SDK
 * once and returns a bidding token for the slot, and a(offer, record, callback) loads the winning
 * ad from its markup and wraps it in DspAdWrapper. Both paths read the slot id from the "262"
 * object of a JSON unit setting and map the same format numbers to SDK ad types. The load path
 * does not initialise the SDK itself, so a token request normally comes first.
 */
package com.anythink.basead.dsp;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.d.g_2;
import com.anythink.core.api.ATSDK;
import com.anythink.core.common.d.t;
import com.anythink.core.common.d.v;
import com.anythink.core.common.h.r;
import com.anythink.core.common.h.x;
import com.anythink.core.common.v.m;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class QmAdManager extends com.anythink.basead.f.d.a {

    /**
     * The SDK version this plugin expects; the constructor compares it with the version the SDK
     * reports.
     */
    public final String sdkVersion;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager.
     */
    public static volatile QmAdManager instance;
    /**
     * Set only inside the synchronized block of initSdk; the unsynchronized check there is just a
     * fast path.
     */
    public boolean initialized;

    public final String simpleName = QmAdManager.class.getSimpleName();
    public Context context;

    public QmAdManager() {
        try {
            sdkVersion = "3.473.10.439";
            // The context is captured once here and used later by initSdk to build the SDK config.
            context = t.b().g();
            if (!this.sdkVersion.equals(AiClkAdManager.getSdkVersion())) {
                throw new Exception("QM Plugin version is wrong");
            }
        } catch (Throwable throwable) {
            // The version-mismatch exception leaves unchecked through sneakyThrow, so getInstance
            // fails and instance stays null, allowing a retry on the next call.
            throw sneakyThrow(throwable);
        }
    }

    public static QmAdManager getInstance() {
        if (instance == null) {
            synchronized (QmAdManager.class) {
                if (instance == null) {
                    instance = new QmAdManager();
                }
            }
        }

        return instance;
    }

    private void initSdk() {
        if (initialized) {
            return;
        }
        synchronized (this) {
            if (initialized) {
                return;
            }

            boolean permission = true;
            try {
                // Personalised ads stay on unless the status is exactly 2; if reading it throws,
                // the default true is kept.
                permission = ATSDK.getPersionalizedAdStatus() != 2;
            } catch (Throwable e) {
            }
            //判断是否开启了个性化推荐权限
            AiClkAdManager.getInstance().setPersonalRecommend(permission);
            QMConfig.Builder builder = new QMConfig.Builder();
            final QMCustomControl qmCustomControl = new QMCustomControl() {
                @Override
                public boolean isDeviceIdAllowed() {
                    // Device ids are allowed only when v.a(...).b() is true and t.b().c is false
                    // for each of imei, imsi and mac; one matching key is enough to refuse.
                    if (v.a(t.b().g()).b()) {
                        if (t.b().c("imei")) {
                            return false;
                        }
                        if (t.b().c("imsi")) {
                            return false;
                        }
                        if (t.b().c("mac")) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                    return true;
                }

                @Override
                public boolean isAndroidIdAllowed() {

                    // The same gate as above, checked against the single android_id key.
                    if (v.a(t.b().g()).b()) {
                        if (t.b().c("android_id")) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                    return true;
                }

                @Override
                public String getDeviceInfo() {
                    return m.H();
                }

                @Override
                public boolean disableLocation() {
                    return false;
                }
            };
            builder.customControl(qmCustomControl);
            // The flag is set only after init returns, so an init that throws is retried on the
            // next token request.
            AiClkAdManager.getInstance().init(builder.build(context));
            initialized = true;
        }
    }

    @Override
    public final JSONArray a(String unitSetting, int format) {
        // A missing slot id returns null, while an unsupported format or a thrown error returns an
        // empty array, so callers see both.
        JSONArray dataArray = new JSONArray();
        try {
            String slotId = parseSlotId(unitSetting);
            if (TextUtils.isEmpty(slotId)) {
                return null;
            }
            initSdk();
            int adType = -1;
            // maps the ad format to the QM ad type
            switch (format) {
                case 0:
                    adType = 3;
                    break;
                case 1:
                    adType = 4;
                    break;
                case 3:
                    adType = 2;
                    break;
                case 4:
                    adType = 6;
                    break;
            }
            if (adType > 0) {
                AdRequestParam adRequestParam = new AdRequestParam.Builder().adslotID(slotId).adType(adType).build();
                // The array ends up holding at most one object with "slot_id" and "token".
                String token = AiClkAdManager.getInstance().createAdRequest().getBiddingToken(adRequestParam);
                JSONObject tokenObject = new JSONObject();
                tokenObject.put("slot_id", slotId);
                tokenObject.put("token", token);
                dataArray.put(tokenObject);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return dataArray;
    }

    /**
     * Returns null for empty input, malformed JSON, a missing "262" object or a missing key; for
     * example, {"262":{"slot_id":"abc"}} gives "abc".
     */
    public static String parseSlotId(String unitSetting) {
        String slotId = null;
        try {
            if (!TextUtils.isEmpty(unitSetting)) {
                JSONObject settingObject = new JSONObject(unitSetting);
                JSONObject subObject = settingObject.optJSONObject("262");
                if (subObject != null) {
                    // The null fallback makes a missing key yield null rather than an empty
                    // string, which the isEmpty checks treat alike.
                    slotId = subObject.optString("slot_id", null);
                }
            }
        } catch (Throwable e) {
        }
        return slotId;
    }

    @Override
    public final void a(r offer, x impressionRecord, com.anythink.basead.f.a.a.a_2 callback) {
        // The offer's markup is what the SDK loads; without it, failure 30008 is reported at once
        // and no request is made.
        String adm = offer.af();
        if (TextUtils.isEmpty(adm)) {
            if (callback != null) {
                callback.a(offer, g_2.a("30008", "Adx DSP SDK Offer is empty."));
            }
            return;
        }
        try {
            int adType = -1;
            // maps the ad format to the QM ad type
            switch (impressionRecord.j) {
                case 0:
                    adType = 3;
                    break;
                case 1:
                    adType = 4;
                    break;
                case 3:
                    adType = 2;
                    break;
                case 4:
                    adType = 6;
                    break;
            }
            if (adType > 0) {

                String slotId = parseSlotId(impressionRecord.r);

                AdRequestParam adRequestParam = new AdRequestParam.Builder()
                        .setAdm(adm)
                        .adType(adType)
                        .adslotID(slotId)
                        .adLoadListener(new AdRequestParam.ADLoadListener() {

                            @Override
                            public void onLoaded(IMultiAdObject data) {
                                if (callback != null) {
                                    // Each successful load produces a new DspAdWrapper around the
                                    // delivered object, reported against the same offer as
                                    // failures.
                                    callback.a(offer, new DspAdWrapper(data));
                                }
                            }

                            @Override
                            public void onLoadFailed(String msg) {
                                if (callback != null) {
                                    callback.a(offer, g_2.a("30008", "Adx DSP SDK Offer load fail:" + msg));
                                }
                            }


                        }).build();
                AiClkAdManager.getInstance().createAdRequest().invokeADV(adRequestParam);
            } else {
                if (callback != null) {
                    callback.a(offer, g_2.a("30008", "Adx DSP SDK Offer load fail:" + "with unsupport format:" + impressionRecord.j));
                }
            }
        } catch (Throwable throwable) {
            // Any exception while building or invoking the request becomes a 30008 error carrying
            // the exception message.
            if (callback != null) {
                callback.a(offer, g_2.a("30008", "Adx DSP SDK Offer with error:" + throwable.getMessage()));
            }
        }

    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
