/*
 * Bundles the access token that getMgm needs into one request object.
 */
package com.privovio.pocket_domain.common.repository.mgm.data

data class RepoGetMgmReq(
    val accessToken: String
)
