package com.minevel.aiqua.sdk;

/**
 * Stand-in for the push SDK's push type list (vendor code, not served): types this SDK only
 * acknowledges and never shows as a system notification.
 */
final class PushTypes {

    static final String[] UNSUPPORTED_TYPES = {"inApp", "inbox"};

    private PushTypes() {
    }
}
