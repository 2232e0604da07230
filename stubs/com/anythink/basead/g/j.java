// Stand-in for the ad SDK's ad event info passed with show and click events.
package com.anythink.basead.g;

public class j {
}
