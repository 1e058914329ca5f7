package com.privovio.data_user_behavior.datasource.installreferrer.data

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin generates a no-argument constructor and Gson keeps these
 * defaults for any field missing from the JSON. A zero time or a null string can therefore mean
 * either that the value was absent or that it was actually sent as zero or null.
 */
data class InstallReferrer(
    /**
     * Referrer URL is the Uri provided by the referrer client when the user clicks into the app
     * from the referrer app (ex. Link into the app when we click into the app in another app).
     * The URL can be npt well-formed URL.
     */
    @SerializedName("referrerUrl")
    val referrerUrl: String? = null,
    /**
     * Referrer click time from the server.
     */
    @SerializedName("referrerClickTime")
    val referrerClickTime: Long = 0,
    /**
     * Returns app install time according to Play Store.
     * Package manager also has a same field,
     * but here it is provided consistently for all the apps in the device.
     */
    @SerializedName("appInstallTime")
    val appInstallTime: Long = 0,
    /**
     * Check if instant experience is launched.
     * `true` if instant experience is launched.
     * `false` if instant experience is not launched
     * or if the API version is lower than 1.
     */
    @SerializedName("instantExperienceLaunched")
    val instantExperienceLaunched: Boolean = false,
    /**
     * Internal use only. Returns the version of install referrer that the response is sent in.
     */
    @SerializedName("installVersion")
    val installVersion: String? = null,
    /**
     * App install time stored at Play server.
     * Note: This might be different from value of [appInstallTime] in some edge-cases.
     */
    @SerializedName("appInstallServerTime")
    val appInstallServerTime: Long = 0,
    /**
     * Referrer {@code referrerClickTime} stored at the Play server.
     * Note: This might be different from value of
     * [referrerClickTime] in some edge-cases.
     */
    @SerializedName("referrerClickServerTime")
    val referrerClickServerTime: Long = 0,
    /**
     * when get install referrer from google play failed, server will return non empty error message.
     */
    @SerializedName("googlePlayErrorMessage")
    val googlePlayErrorMessage: String = ""
)
