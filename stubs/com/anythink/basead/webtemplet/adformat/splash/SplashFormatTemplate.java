// Stand-in for the ad SDK's splash web-template format.
package com.anythink.basead.webtemplet.adformat.splash;

import com.anythink.basead.webtemplet.adformat.BaseFormatTemplate;

public class SplashFormatTemplate extends BaseFormatTemplate {
}
