/*
 * Supplies a fixed HTTPS domain, ending in a slash, through a custom getter.
 */
package com.privovio.backend2.membermediawatchrecord.model

class MemberMediaWatchRecordSettingAdapterImpl : MemberMediaWatchRecordSettingAdapter {
    override val domain: String
        get() = "https://shop-api.example/"
}
