package com.minevel.aiqua.sdk.notification;

/**
 * Stand-in for the push SDK's delivery check result (vendor code, not served); the value goes
 * into the receipt event.
 */
public enum NotificationStatus {
    ALLOW(false),
    BLOCK(true);

    private final boolean value;

    NotificationStatus(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
