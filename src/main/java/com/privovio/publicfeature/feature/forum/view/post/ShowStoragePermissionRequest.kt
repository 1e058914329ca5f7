/*
 * No-argument handler that sends the view model a dialog-state update selecting the
 * request-external-storage-permission dialog; it only names that state and does not request
 * permissions itself.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostDialogState
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiRequest

/**
 * 開啟請求外部儲存權限的視窗
 */
internal class ShowStoragePermissionRequest(
    private val viewModel: ForumPostViewModel
) : () -> Unit {
    override fun invoke() {
        ForumPostUiRequest.UpdateDialogState(ForumPostDialogState.RequestExternalStoragePermission).also {
            viewModel.setUiRequest(it)
        }
    }
}
