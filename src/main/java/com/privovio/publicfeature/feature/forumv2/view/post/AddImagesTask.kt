/*
 * Appends the accessible image URIs to the draft post's images, caps the list and writes it into
 * the view model's UI state, then raises one notice: a dialog when any path was inaccessible,
 * otherwise a limit event when the combined list ran over.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostDialogStateV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiEventV2
import kotlinx.coroutines.flow.update

internal class AddImagesTask(
    private val imagePaths: List<String>,
    private val viewModel: ForumPostViewModelV2
) {
    suspend operator fun invoke() {
        val accessibleUris = mutableListOf<String>()
        var hasInaccessible = false
        for (uri in imagePaths) {
            if (viewModel.isImageUriAccessible(uri)) {
                accessibleUris.add(uri)
            } else {
                hasInaccessible = true
            }
        }
        viewModel.isQuestionMode()
        val postContent = viewModel._uiState.value.postContent
        val combinedImages = postContent.images + accessibleUris
        // At most 20 images are kept on the post
        val newPostContent = postContent.copy(images = combinedImages.take(20))
        viewModel._uiState.update { st ->
            st.copy(postContent = newPostContent)
        }
        // The dialog wins over the limit event, so with 18 existing images and 4 of 5 new paths
        // accessible, 22 become 20 and only the dialog appears.
        if (hasInaccessible) {
            viewModel._uiState.update { it.copy(dialogState = ForumPostDialogStateV2.PartialImageUploadFailed) }
        } else if (combinedImages.size > 20) {
            viewModel._uiEvent.emit(ForumPostUiEventV2.ImagesExceededLimit(20))
        }
    }
}
