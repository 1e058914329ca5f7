package com.privovio.backend2.base.model.log

import com.google.gson.annotations.SerializedName

/**
 * The app and device a backend call comes from, sent with every call as its trace context.
 */
data class ApiLog(
    @SerializedName("appId") val appId: Int,
    @SerializedName("platformId") val platformId: Int,
    @SerializedName("appVersion") val appVersion: String,
    @SerializedName("manufacturer") val manufacturer: String,
    @SerializedName("model") val model: String,
    @SerializedName("os") val os: String
) {
    companion object {
        fun create(
            appId: Int,
            platformId: Int,
            appVersion: String,
            manufacturer: String,
            model: String,
            os: String
        ): ApiLog = ApiLog(appId, platformId, appVersion, manufacturer, model, os)
    }
}
