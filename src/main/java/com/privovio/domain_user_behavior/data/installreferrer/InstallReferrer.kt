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
