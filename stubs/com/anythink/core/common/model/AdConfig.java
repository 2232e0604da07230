// Stand-in for the ad SDK's ad config (only the type is used).
package com.anythink.core.common.model;

public class AdConfig {
}
