// Stand-in for the ad SDK's second DSP ad marker interface (its members are all in c_2 here).
package com.anythink.basead.f.b;

public interface d_2 {
}
