/*
 * Fixed default domain whose trailing slash lets api paths append directly.
 */
package com.privovio.backend2.eventcalendar.model

class EventCalendarSettingAdapterImpl : EventCalendarSettingAdapter {
    /**
     * 活動日曆domain, 此為預設值
     */
    override val domain: String = "https://eventcalendar.example/"
}
