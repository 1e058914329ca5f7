/*
 * Holds the caller's own profile: a required nickname, plus optional image, email and phone.
 */
package com.privovio.commoditytrading.virtual.domain.tw.model.data

data class MyCMoneyMemberProfile(
    val memberId: Long,
    val nickname: String,
    val profileImage: String?,
    val email: String?,
    val cellphone: String?,
)
