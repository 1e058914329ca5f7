package com.privovio.publicfeature.datacenter.repository.member.data

import java.util.Calendar

/**
 * Member account profile information
 *
 * @param nickname Member nickname
 * @param avatarUrl Member avatar url
 * @param email Member email
 * @param cellphone Member cellphone
 * @param isBindingCellphone True means the logged-in member has bound their phone number
 * @param pCoin Other project's virtual currency
 * @param signupDate Registration date
 * @param hasPocketTwAccount is member has Tw pocket account
 * @param hasPocketUsAccount is member has Us pocket account
 */
data class MemberProfile(
    val nickname: String,
    val avatarUrl: String,
    val email: String,
    val cellphone: String,
    val isBindingCellphone: Boolean,
    val pCoin: Long,
    val signupDate: Calendar?,
    val hasPocketTwAccount: Boolean = false,
    val hasPocketUsAccount: Boolean = false
)
