package com.privovio.domain_user_behavior.data.installreferrer

/**
 * Model for the Google Play Referrer API response.
 *
 * @param referrerUrl install source
 * @param referrerClickTime timestamp when the referrer click occurred
 * @param appInstallTime timestamp when initial install occurred
 * @param instantExperienceLaunched true if accessed through an Instant App
 */
data class InstallReferrer(
    val referrerUrl: String?,
    val referrerClickTime: Long,
    val appInstallTime: Long,
    val instantExperienceLaunched: Boolean,
    val installVersion: String?,
    val appInstallServerTime: Long,
    val referrerClickServerTime: Long,
    val googlePlayErrorMessage: String = ""
)

/**
 * Query keys read from the install referrer URL.
 */
const val REFERRER_URL_QUERY_KEY_CMONEY_ONE_LINK = "cmoney_onelink"
const val REFERRER_URL_CMONEY_ONE_LINK_QUERY_KEY_UUID = "uuid"
const val REFERRER_URL_CMONEY_ONE_LINK_QUERY_KEY_REDIRECT_KEY = "redirect_key"
const val REFERRER_URL_CMONEY_ONE_LINK_QUERY_KEY_SESSION_ID = "sessionId"
