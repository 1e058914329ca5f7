/*
 * Returns the same fixed literal on each read, with no backing field.
 */
package com.privovio.backend2.streamingmedia.model

class StreamingMediaSettingAdapterImpl : StreamingMediaSettingAdapter {
    override val domain: String
        get() = "https://streamingmedia.example/"
}
