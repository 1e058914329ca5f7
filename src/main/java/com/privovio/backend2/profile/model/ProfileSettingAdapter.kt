package com.privovio.backend2.profile.model

/**
 * Where the profile service is reached.
 */
interface ProfileSettingAdapter {
    /**
     * domain, ending with "/"
     */
    val domain: String
}
