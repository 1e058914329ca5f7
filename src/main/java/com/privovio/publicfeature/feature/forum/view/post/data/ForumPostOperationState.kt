/*
 * Flags whether the user may add images, a video and a title to a post. Default allows all three.
 */
package com.privovio.publicfeature.feature.forum.view.post.data

data class ForumPostOperationState(
    val canAddImage: Boolean,
    val canAddVideo: Boolean,
    val canAddTitle: Boolean,
) {
    companion object {
        val Default = ForumPostOperationState(
            canAddImage = true,
            canAddVideo = true,
            canAddTitle = true,
        )
    }
}
