// Stand-in for the ad SDK's strategy key helper: the result's key param is the offer key when the
// ad source has a config; without a config or key param there is no key ("").
package com.anythink.core.common.ranking.constants.helper;

import com.anythink.core.common.model.AdSourceConfig;

public class StrategyKeyHelper {

    public static String resolveKey(String keyParam, AdSourceConfig config) {
        if (config == null || keyParam == null) {
            return "";
        }
        return keyParam;
    }
}
