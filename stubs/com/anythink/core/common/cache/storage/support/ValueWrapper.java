// Stand-in for the ad SDK's storage value wrapper (only the type is used).
package com.anythink.core.common.cache.storage.support;

public class ValueWrapper {
}
