// Stand-in for the ad SDK's download-confirm info (used as a type only).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
