/*
 * Holds one user's identity, contact details, authorization status, guest and cellphone-binding
 * flags and pCoin count, and signupDate may be null.
 */
package com.privovio.publicfeature.datacenter.repository.user.data

import com.privovio.publicfeature.datacenter.repository.appauthorization.data.AuthorizationStatus
import java.util.Calendar

data class RepoUserInformation(
    val guid: String,
    val memberId: String,
    val name: String,
    val avatarUrl: String,
    val email: String,
    val cellphone: String,
    val authorization: AuthorizationStatus,
    val isGuest: Boolean,
    val isBindingCellphone: Boolean,
    val pCoin: Long,
    val signupDate: Calendar?
)
