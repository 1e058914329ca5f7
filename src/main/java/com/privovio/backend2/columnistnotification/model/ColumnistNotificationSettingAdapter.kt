/*
 * Supplies the base URL for notification requests; request paths are appended to it directly, so
 * it must end with a slash.
 */
package com.privovio.backend2.columnistnotification.model

interface ColumnistNotificationSettingAdapter {
    /**
     * 指向專欄通知服務的網域
     */
    val domain: String
}
