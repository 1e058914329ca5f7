package com.garlelio.gatewayconnector.utils;

import timber.log.Timber;

/**
 * Stand-in for PocketLog of the gateway client (com.garlelio.gatewayconnector), which is outside
 * code that is not served. Only what this project calls: PocketLog.Companion.w, a warning with
 * String.format arguments, written to Timber.
 */
public class PocketLog {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void w(String message, Object... args) {
            Timber.tag("PocketLog").w(message, args);
        }
    }
}
