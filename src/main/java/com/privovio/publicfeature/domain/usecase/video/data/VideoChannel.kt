/*
 * Maps a repository video channel, including whether it is followed, into the domain VideoChannel
 * by copying each field unchanged.
 */
package com.privovio.publicfeature.domain.usecase.video.data

import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideoChannel

data class VideoChannel(
    val id: String,
    val name: String,
    val description: String,
    val thumbnail: String,
    val isFollowed: Boolean
)

fun RepoVideoChannel.toVideoChannel() = VideoChannel(
    id = id,
    name = name,
    description = description,
    thumbnail = thumbnail,
    isFollowed = isFollowed
)
