package com.privovio.publicfeature.domain.usecase.club.imgae.delete

import com.privovio.publicfeature.domain.usecase.club.imgae.data.ForumUpdateMedia

/**
 * Removes the cached compressed copies of images once their post or comment has been sent.
 */
class DeleteForumUpdateMediaUseCase {
    operator fun invoke(mediaList: List<ForumUpdateMedia>) {
        mediaList.forEach { it.file.delete() }
    }
}
