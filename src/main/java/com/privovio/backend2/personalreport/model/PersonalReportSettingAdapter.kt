/*
 * Supplies the base domain on which personal report URLs are built.
 */
package com.privovio.backend2.personalreport.model

interface PersonalReportSettingAdapter {
    val domain: String
}
