/*
 * Waits a short moment, then reads the clipboard and passes its text to the view model only when a
 * YouTube video id can be extracted from it.
 */
package com.privovio.publicfeature.feature.forum.view.post

import androidx.compose.ui.platform.ClipboardManager
import com.privovio.publicfeature.feature.forum.utils.getYoutubeVideoId
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiRequest
import kotlinx.coroutines.delay

suspend fun checkCopiedYoutubeUrl(
    clipboardManager: ClipboardManager,
    viewModel: ForumPostViewModel
) {
    delay(100)
    val text = clipboardManager.getText()?.text
    if (text != null && getYoutubeVideoId(text).isNotEmpty()) {
        val request = ForumPostUiRequest.CheckShowCopiedYoutubeUrl(text)
        viewModel.setUiRequest(request)
    }
}
