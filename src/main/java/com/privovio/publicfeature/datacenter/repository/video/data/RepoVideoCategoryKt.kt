@file:JvmName("RepoVideoCategoryKt")

package com.privovio.publicfeature.datacenter.repository.video.data

import com.privovio.backend2.streamingmedia.service.api.category.Category

/**
 * 物件轉換
 */
fun Category.toRepoVideoCategory(): RepoVideoCategory? {
    // Returns null when the id is missing, so mapNotNull callers skip that category.
    val id = this.id ?: return null
    return RepoVideoCategory(
        id = id.toInt(),
        name = this.name.orEmpty(),
        image = this.image.orEmpty()
    )
}
