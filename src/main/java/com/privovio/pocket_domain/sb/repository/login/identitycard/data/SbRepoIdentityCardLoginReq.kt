/*
 * Carries the account, password and push token sent for an identity-card login.
 */
package com.privovio.pocket_domain.sb.repository.login.identitycard.data

data class SbRepoIdentityCardLoginReq(
    val account: String,
    val pwd: String,
    val pushToken: String
)
