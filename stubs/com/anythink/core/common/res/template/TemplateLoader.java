// Stand-in for the ad SDK's H5 template loader; only its listener type is used.
package com.anythink.core.common.res.template;

public class TemplateLoader {

    public interface LoadListener {

        void onTemplateLoaded(String templateUrl, String localPath, long time);

        void onTemplateLoadFailed(String templateUrl, int code, String msg);
    }
}
