/*
 * Fixed implementation that always returns one constant base URL.
 */
package com.privovio.backend2.columnistnotification.model

class ColumnistNotificationSettingAdapterImpl : ColumnistNotificationSettingAdapter {
    /**
     * The trailing slash matters because callers build URLs as domain plus "api/...".
     */
    override val domain: String
        get() = "https://columnist-notification.example/"
}
