/*
 * Suspending check, run in a coroutine scope, that reads the clipboard text and asks the view
 * model to consider offering a copied YouTube link.
 */
package com.privovio.publicfeature.feature.forum.view.post

import androidx.compose.ui.platform.ClipboardManager
import com.privovio.publicfeature.feature.forum.utils.getYoutubeVideoId
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 檢查複製的文字是否為 youtube url
 */
internal class ClipboardYoutubeUrlCheck(
    private val clipboardManager: ClipboardManager,
    private val viewModel: ForumPostViewModel
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Waits 100 ms before reading the clipboard.
        delay(100L)
        val annotatedString = clipboardManager.getText()
        val text = annotatedString?.text
        // An empty clipboard, or text with no non-empty video id, sends nothing.
        if (text != null && getYoutubeVideoId(text).isNotEmpty()) {
            ForumPostUiRequest.CheckShowCopiedYoutubeUrl(text).also {
                viewModel.setUiRequest(it)
            }
        }
    }
}
