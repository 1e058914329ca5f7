/*
 * Supplies the base domain that event calendar requests default to.
 */
package com.privovio.backend2.eventcalendar.model

interface EventCalendarSettingAdapter {
    val domain: String
}
