package com.privovio.backend2.common.model

/**
 * Where the common service is reached.
 */
interface CommonSettingAdapter {
    /**
     * domain, ending with "/"
     */
    val domain: String
}
