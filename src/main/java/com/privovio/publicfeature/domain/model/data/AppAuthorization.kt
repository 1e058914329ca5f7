/*
 * Domain view of the user's authorization level, converted to and from the repository's
 * AuthorizationStatus; Civilian never carries an expiry, while Vip1 may carry one or null.
 */
package com.privovio.publicfeature.domain.model.data

import com.privovio.publicfeature.datacenter.repository.appauthorization.data.AuthorizationStatus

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

fun AuthorizationStatus.toAppAuthorization(): AppAuthorization {
    return when (this) {
        AuthorizationStatus.Civilian -> AppAuthorization.Civilian
        is AuthorizationStatus.Vip1 -> AppAuthorization.Vip1(expireMillis)
    }
}

/**
 * Both conversions are exhaustive when expressions, so a new level on either side fails to compile
 * until it is mapped here.
 */
fun AppAuthorization.toRepoAuthorizationStatus(): AuthorizationStatus {
    return when (this) {
        AppAuthorization.Civilian -> AuthorizationStatus.Civilian
        is AppAuthorization.Vip1 -> AuthorizationStatus.Vip1(expireMillis)
    }
}
