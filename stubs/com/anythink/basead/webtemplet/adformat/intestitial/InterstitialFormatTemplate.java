// Stand-in for the ad SDK's interstitial web-template format.
package com.anythink.basead.webtemplet.adformat.intestitial;

import com.anythink.basead.webtemplet.adformat.BaseFormatTemplate;

public class InterstitialFormatTemplate extends BaseFormatTemplate {
}
