// Stand-in for the ad SDK's worker task: a Runnable handed to a thread pool.
package com.anythink.core.common.utils.thread;

public abstract class WorkerTask implements Runnable {
}
