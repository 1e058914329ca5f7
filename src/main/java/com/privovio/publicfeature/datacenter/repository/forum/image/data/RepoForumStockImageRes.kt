/*
 * Holds one nullable path to a forum stock image result.
 */
package com.privovio.publicfeature.datacenter.repository.forum.image.data

data class RepoForumStockImageRes(
    val imagePath: String?
)
