package com.privovio.publicfeature.domain.model.data

/**
 * expireMillis is always null for Civilian; Vip1 may also carry null.
 */
sealed class AppAuthorization(open val expireMillis: Long?) {
    /**
     * 一般免費用戶
     */
    object Civilian : AppAuthorization(null)

    /**
     * 第一層 Vip
     */
    data class Vip1(override val expireMillis: Long?) : AppAuthorization(expireMillis)
}
