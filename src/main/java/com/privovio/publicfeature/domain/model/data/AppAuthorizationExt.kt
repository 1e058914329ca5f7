/*
 * Maps a repository authorization status to the domain authorization model, keeping the VIP expiry
 * time unchanged.
 */
package com.privovio.publicfeature.domain.model.data

import com.privovio.publicfeature.datacenter.repository.appauthorization.data.AuthorizationStatus

internal fun AuthorizationStatus.toAppAuthorization(): AppAuthorization {
    // This when has no else branch, so adding a status subtype breaks compilation until it is
    // mapped here.
    return when (this) {
        AuthorizationStatus.Civilian -> {
            AppAuthorization.Civilian
        }
        is AuthorizationStatus.Vip1 -> {
            AppAuthorization.Vip1(expireMillis = this.expireMillis)
        }
    }
}
