// Stand-in for the ad SDK's web-template ad format base.
package com.anythink.basead.webtemplet.adformat;

public abstract class BaseFormatTemplate {
}
