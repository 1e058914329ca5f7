/*
 * Holds a member's id with an optional nickname and profile image.
 */
package com.privovio.commoditytrading.virtual.domain.tw.model.data

data class CMoneyMemberProfile(
    val memberId: Long,
    val nickname: String?,
    val profileImage: String?
)
