/*
 * Tracks one ad's lifecycle as separate boolean flags for loaded, shown, clicked, closed, paused
 * and cancelled, each read through an is method and set through a mark method. No method here
 * clears a flag, so once it is marked a flag stays true for the life of the instance.
 */
package com.anythink.core.common.ranking;

import com.anythink.core.common.CoreConstants;

/**
 * Ad state flags.
 */
public final class AdStateFlags {

    public static final String TAG = CoreConstants.class.getSimpleName();

    /**
     * The flags are public and unsynchronized, so callers can also write them directly, including
     * back to false.
     */
    public boolean loaded = false;
    public boolean shown = false;
    public boolean clicked = false;
    public boolean closed = false;

    public boolean paused = false;
    public boolean cancelled = false;

    private boolean isPaused() {
        return paused;
    }

    private void markPaused() {
        paused = true;
    }

    private boolean isCancelled() {
        return cancelled;
    }

    private void markCancelled() {
        cancelled = true;
    }

    public final void markLoaded() {
        loaded = true;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final boolean isShown() {
        return shown;
    }

    public final void markShown() {
        shown = true;
    }

    public final boolean isClicked() {
        return clicked;
    }

    public final void markClicked() {
        clicked = true;
    }

    public final boolean isClosed() {
        return closed;
    }

    public final void markClosed() {
        closed = true;
    }

}
