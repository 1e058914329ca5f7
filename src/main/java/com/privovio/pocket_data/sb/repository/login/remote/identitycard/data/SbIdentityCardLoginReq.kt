/*
 * Carries the credentials, push token and device name sent with an identity-card login.
 */
package com.privovio.pocket_data.sb.repository.login.remote.identitycard.data

data class SbIdentityCardLoginReq(
    val account: String,
    val pwd: String,
    val pushToken: String,
    val deviceName: String,
)
