/*
 * Request for getChangePassword that carries only the caller's access token.
 */
package com.privovio.pocket_domain.common.repository.url.changepassword

data class RepoChangePasswordReq(
    val accessToken: String,
)
