// Stand-in for the ad SDK's ad-source adapter (only passed through).
package com.anythink.core.common.h;

public class bj {
}
