// Stand-in for the ad SDK's native-ad prepare info (used as a type only).
package com.anythink.nativead.api;

public class ATNativePrepareExInfo {
}
