/*
 * Carries one user's profile fields, an authorization status and a guest flag as one immutable
 * value.
 */
package com.privovio.publicfeature.datacenter.repository.user.data

import com.privovio.publicfeature.datacenter.repository.appauthorization.data.AuthorizationStatus

/**
 * Being a data class, its equals, hashCode and copy cover all eight constructor properties.
 */
data class RepoUserInformationRes(
    val guid: String,
    val memberId: String,
    val name: String,
    val avatarUrl: String,
    val email: String,
    val cellphone: String,
    val authorization: AuthorizationStatus,
    val isGuest: Boolean,
)
