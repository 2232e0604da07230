// Stand-in for the ad SDK's core constants class (only its class literal is used).
package com.anythink.core.common;

public class CoreConstants {
}
