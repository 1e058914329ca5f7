/*
 * Returns a fixed domain for video channel requests, with a trailing slash so request paths can be
 * appended directly.
 */
package com.privovio.backend2.videochannel.model

/**
 * Video channel setting implementation, provides default value or the third party dependent value.
 */
class VideoChannelSettingAdapterImpl : VideoChannelSettingAdapter {

    override fun getDomain(): String {
        return "https://streamingmedia.example/"
    }
}
