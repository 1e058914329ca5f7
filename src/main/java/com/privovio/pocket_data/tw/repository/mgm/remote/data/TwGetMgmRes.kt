package com.privovio.pocket_data.tw.repository.mgm.remote.data

/**
 * Referral answer: the code, the open-account link and how many it has brought in.
 */
data class TwGetMgmRes(
    val mgm: String,
    val OALink: String,
    val promoteCount: Int
)
