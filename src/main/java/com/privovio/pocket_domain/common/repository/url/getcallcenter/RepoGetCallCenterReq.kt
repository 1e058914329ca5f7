/*
 * Request for getCallCenter that carries only the caller's access token.
 */
package com.privovio.pocket_domain.common.repository.url.getcallcenter

data class RepoGetCallCenterReq(
    val accessToken: String,
)
