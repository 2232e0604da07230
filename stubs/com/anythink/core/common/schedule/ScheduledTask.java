// Stand-in for the ad SDK's scheduled task: a Runnable the TaskScheduler runs after a delay.
package com.anythink.core.common.schedule;

public interface ScheduledTask extends Runnable {
}
