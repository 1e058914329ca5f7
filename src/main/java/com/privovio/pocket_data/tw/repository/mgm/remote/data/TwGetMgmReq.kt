package com.privovio.pocket_data.tw.repository.mgm.remote.data

/**
 * Referral request: the address to ask and the member's access token.
 */
data class TwGetMgmReq(
    val url: String,
    val accessToken: String
)
