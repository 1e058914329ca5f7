package com.privovio.backend2.media.model

/**
 * Where the media service is reached.
 */
interface MediaSettingAdapter {
    /**
     * domain, ending with "/"
     */
    val domain: String
}
