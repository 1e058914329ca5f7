package com.privovio.community_white_list.usecase

/**
 * Seconds the sent verification code stays valid, and seconds before it may be sent again.
 */
data class VerifyInfo(
    val verifyCodeDuration: Int,
    val verifyCodeResendInterval: Int
)
