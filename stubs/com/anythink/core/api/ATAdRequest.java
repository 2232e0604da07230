// Stand-in for the ad SDK's ad request (used as a type only).
package com.anythink.core.api;

public class ATAdRequest {
}
