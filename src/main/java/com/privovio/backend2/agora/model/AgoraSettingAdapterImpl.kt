/*
 * Implements the settings adapter with the same fixed domain and path values as its live-streaming
 * counterpart.
 */
package com.privovio.backend2.agora.model

class AgoraSettingAdapterImpl : AgoraSettingAdapter {

    override val domain: String = "https://streaming-service.example/"
    override val pathName: String = ""

}
