/*
 * Declares a read-only domain string that implementations must provide.
 */
package com.privovio.backend2.membermediawatchrecord.model

interface MemberMediaWatchRecordSettingAdapter {
    val domain: String
}
