/*
 * Wraps the single access token needed for a wallet request.
 */
package com.privovio.pocket_domain.tw.repository.url.getwallet

data class TwRepoGetWalletReq(
    val accessToken: String
)
