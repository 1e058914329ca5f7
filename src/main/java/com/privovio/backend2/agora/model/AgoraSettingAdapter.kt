/*
 * Declares a read-only domain and path name that implementations must supply.
 */
package com.privovio.backend2.agora.model

interface AgoraSettingAdapter {
    val domain: String
    val pathName: String
}
