/*
 * Carries a target URL, a challenge code and a testing flag that defaults to false.
 */
package com.privovio.publicfeature.datacenter.repository.redirectauthorization.silenttoken.data

data class RepoExchangeSilentTokenReq(
    val targetUrl: String,
    val challengeCode: String,
    val isTestingUrl: Boolean = false
)
