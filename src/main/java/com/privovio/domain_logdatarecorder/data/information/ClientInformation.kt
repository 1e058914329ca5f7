package com.privovio.domain_logdatarecorder.data.information

/**
 * 上報 api log 時附上的端資訊
 */
data class ClientInformation(
    val platform: Platform,
    val appVersion: String,
    val osVersion: String,
    val osName: String,
    val manufacturer: String,
    val modelName: String,
    val appId: Int
)
