@file:JvmName("VideoChannelKt")

package com.privovio.publicfeature.domain.usecase.video.data

import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideoChannel

/**
 * Copies each field as is, including the repository's isFollowed value.
 */
fun RepoVideoChannel.toVideoChannel() = VideoChannel(
    id = id,
    name = name,
    description = description,
    thumbnail = thumbnail,
    isFollowed = isFollowed
)
