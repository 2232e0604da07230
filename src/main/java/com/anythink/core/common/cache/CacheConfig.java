/*
 * Immutable cache settings (context, store name, mode, type) built through the chained Builder, as
 * CacheManager.createStore does before handing the result to CacheFactory. Builder fields that are
 * never set keep Java defaults: null context and name, mode 0 and type 0.
 */
package com.anythink.core.common.cache;

import android.content.Context;
import android.text.TextUtils;

public final class CacheConfig {

    public final Context context;
    public final String name;
    public final int mode;
    public final int type;

    public CacheConfig(Context context, String name, int mode, int type) {
        this.context = context;
        this.name = name;
        this.mode = mode;
        this.type = type;
    }

    public final Context getContext() {
        return context;
    }

    public final String getName() {
        return name;
    }

    public final int getMode() {
        return mode;
    }

    public final int getType() {
        return type;
    }

    public static final class Builder {
        public Context context;
        public String name;
        public int mode;
        public int type;

        public final Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public final Builder setName(String name) {
            this.name = name;
            return this;
        }

        public final Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public final Builder setType(int type) {
            this.type = type;
            return this;
        }

        // The "exc_log" store always uses mode 0
        private void applyExcLogRule() {
            // The match ignores case, so EXC_LOG is forced to mode 0 too; a null or empty name
            // skips the test without a null dereference.
            if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase("exc_log")) {
                this.mode = 0;
            }
        }

        public final CacheConfig build() {
            // Run at build time, so the override beats setMode whatever order the setters were
            // called in.
            applyExcLogRule();
            return new CacheConfig(this.context, name, mode, type);
        }
    }
}
