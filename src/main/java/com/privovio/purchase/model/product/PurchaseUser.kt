package com.privovio.purchase.model.product

/**
 * 購買的使用者資訊
 *
 * @param accountId 帳號ID
 * @param profileId 角色ID
 */
data class PurchaseUser(
    @Deprecated("Will not be used, replace with stockapp purchase transaction id.")
    val accountId: String? = null,
    val profileId: String? = null
)
