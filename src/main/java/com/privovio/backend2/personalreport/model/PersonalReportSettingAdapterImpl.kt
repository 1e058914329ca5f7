/*
 * Gives the settings adapter a fixed domain string.
 */
package com.privovio.backend2.personalreport.model

class PersonalReportSettingAdapterImpl : PersonalReportSettingAdapter {
    //網域
    override val domain: String = "https://common.example/"
}
