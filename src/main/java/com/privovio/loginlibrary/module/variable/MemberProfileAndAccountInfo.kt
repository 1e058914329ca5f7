package com.privovio.loginlibrary.module.variable

/**
 * 此Domain元件為提供出去給使用者存取用.
 * @param hasBindingCellphone 是否已綁定手機號碼，透過[cellphone]是否有值。
 * @param hasBindFb 是否已綁定FB，透過[fbEmail]是否有值。
 */
data class MemberProfileAndAccountInfo(
    val memberId: String,
    val nickName: String = "",
    val headImagePath: String = "",
    val loginEmail: String = "",
    val contactEmail: String = "",
    val hasBindFb: Boolean = false,
    val fbEmail: String = "",
    val hasBindingCellphone: Boolean = false,
    val cellphone: String = "",
    val registerTime: String = "",
    val channelId: Long = -1
)
