package com.anythink.core.common.ranking.constants;

/**
 * Constants for request results and filter entries.
 */
public final class StatusConstants {

    /**
     * Request types of a request result.
     */
    public static final class RequestType {
        /**
         * BackoffPolicy.applyResult has no branch for CLEAR, so such results leave the backoff
         * entries as they are.
         */
        public static int CLEAR = 1;
        /**
         * Removes the backoff entry of the ad source.
         */
        public static int REMOVE = 2;
        /**
         * Reports the result and starts or extends the backoff when an offer key is found.
         */
        public static int REPORT = 3;
    }

    /**
     * Cache policy for filter entries.
     */
    public static final class CachePolicy {

        /**
         * Entries with this policy never expire in findActiveEntry.
         */
        public static int PERMANENT = 1;

        /**
         * Expiring entry: stops matching once reqLimitEndTime has passed.
         * Used for backoff entries.
         */
        public static int EXPIRING = 2;

    }
}
