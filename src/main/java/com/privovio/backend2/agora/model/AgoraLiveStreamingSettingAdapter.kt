/*
 * Declares two read-only strings, a domain and a path name, for implementers.
 */
package com.privovio.backend2.agora.model

interface AgoraLiveStreamingSettingAdapter {
    val domain: String
    val pathName: String
}
