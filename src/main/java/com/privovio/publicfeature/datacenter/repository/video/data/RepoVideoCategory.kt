/*
 * Turns a backend category into a repository category, or into null when it has no id.
 */
package com.privovio.publicfeature.datacenter.repository.video.data

import com.privovio.backend2.streamingmedia.service.api.category.Category

data class RepoVideoCategory(
    val id: Int,
    val name: String,
    val image: String
)

/**
 * 物件轉換
 */
fun Category.toRepoVideoCategory(): RepoVideoCategory? {
    /**
     * Returning null early here lets callers filter out such entries with mapNotNull.
     */
    val id = this.id ?: return null
    return RepoVideoCategory(
        id = id.toInt(),
        name = this.name.orEmpty(),
        image = this.image.orEmpty()
    )
}
