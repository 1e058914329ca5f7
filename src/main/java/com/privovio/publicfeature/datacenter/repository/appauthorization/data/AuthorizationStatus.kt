package com.privovio.publicfeature.datacenter.repository.appauthorization.data

/**
 * 授權狀態
 */
sealed class AuthorizationStatus(
    open val expireMillis: Long?
) {
    /**
     * 平民
     */
    object Civilian : AuthorizationStatus(null)

    /**
     * Vip1
     */
    data class Vip1(override val expireMillis: Long?) : AuthorizationStatus(expireMillis)
}
