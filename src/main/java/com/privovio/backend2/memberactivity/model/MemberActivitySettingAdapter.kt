package com.privovio.backend2.memberactivity.model

/**
 * Setting for member activity service
 */
interface MemberActivitySettingAdapter {
    /**
     * Domain of the service
     */
    val domain: String
}
