// Stand-in for the ad SDK's splash dismiss info (used as a type only).
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
