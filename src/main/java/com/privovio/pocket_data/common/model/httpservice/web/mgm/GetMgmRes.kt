package com.privovio.pocket_data.common.model.httpservice.web.mgm

/**
 * The member's referral code, the open-account link it goes with, and how many it has brought in.
 */
data class GetMgmRes(
    val mgm: String,
    val oaLink: String,
    val promoteCount: Int
)
