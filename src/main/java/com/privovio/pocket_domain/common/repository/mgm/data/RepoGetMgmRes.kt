/*
 * Result of getMgm: mgm and oaLink strings plus an integer promoteCount.
 */
package com.privovio.pocket_domain.common.repository.mgm.data

data class RepoGetMgmRes(
    val mgm: String,
    val oaLink: String,
    val promoteCount: Int
)
