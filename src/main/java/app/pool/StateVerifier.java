/*
 * Tracks whether a pooled object has been released, so later use can fail fast. The default
 * verifier keeps one flag: setRecycled writes it, and throwIfRecycled throws IllegalStateException
 * while it is set.
 */
package app.pool;

import androidx.annotation.NonNull;

public abstract class StateVerifier {

    @NonNull
    public static StateVerifier createDefault() {
        return new DefaultStateVerifier();
    }

    public abstract void setRecycled(boolean isRecycled);

    public abstract void throwIfRecycled();

    // Public

    @SuppressWarnings({ "EmptyMethod", "RedundantSuppression" })
    public StateVerifier() {}

    public static class DefaultStateVerifier
            extends StateVerifier {
        // Fields

        public volatile boolean isReleased;

        // Public

        @Override
        public void setRecycled(boolean isRecycled) {
            // The field is volatile, so a flag written by the thread that releases the object is
            // seen by a check on another thread.
            this.isReleased = isRecycled;
        }

        @Override
        public void throwIfRecycled() {
            if (this.isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
