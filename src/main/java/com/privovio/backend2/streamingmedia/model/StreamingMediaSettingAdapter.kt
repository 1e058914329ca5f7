/*
 * Declares one read-only domain string that implementations must supply.
 */
package com.privovio.backend2.streamingmedia.model

interface StreamingMediaSettingAdapter {
    val domain: String
}
