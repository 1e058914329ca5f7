package com.privovio.publicfeature.domain.usecase.club.imgae.data

import java.io.File

/**
 * One image uploaded for a forum post or comment.
 *
 * @property photoUrl the uploaded image's url, written into the post's media list
 * @property file the compressed copy in the cache folder, removed by DeleteForumUpdateMediaUseCase
 */
data class ForumUpdateMedia(
    val photoUrl: String,
    val file: File
)
