/*
 * Bundles four references: an extras map, AdConfig settings, ATAdInfo and ATAdRequest. Each is a
 * public field with a final getter and setter, so code may use either route.
 */
package com.anythink.core.common.model;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRequest;

import java.util.Map;

public class AdContext {

    public Map<String, Object> extras;

    public final Map<String, Object> getExtras() {
        return extras;
    }

    public AdConfig settings;
    public final AdConfig getSettings() {
        return settings;
    }

    public ATAdInfo adInfo;
    public final ATAdInfo getAdInfo() {
        return adInfo;
    }

    public ATAdRequest request;
    public final ATAdRequest getRequest() {
        return request;
    }

    /**
     * Keeps the caller's map itself, not a copy, so later edits to that map show here.
     */
    public final void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public final void setSettings(AdConfig settings) {
        this.settings = settings;
    }

    public final void setAdInfo(ATAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public final void setRequest(ATAdRequest request) {
        this.request = request;
    }
}
