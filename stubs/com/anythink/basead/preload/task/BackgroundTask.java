// Stand-in for the ad SDK's background task base typed by its input and result (no members are used).
package com.anythink.basead.preload.task;

public class BackgroundTask<A, B> {
}
