@file:JvmName("VideoCategoryKt")

package com.privovio.publicfeature.domain.usecase.video.data

import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideoCategory

/**
 * Copies every field unchanged, with no defaults or checks added.
 */
fun RepoVideoCategory.toVideoCategory() = VideoCategory(
    id = id,
    name = name,
    image = image
)
