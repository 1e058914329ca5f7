/*
 * No-argument handler that sends the view model a dialog-state update selecting the
 * set-external-storage-permission dialog; it only names that state and does not touch permissions
 * itself.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostDialogState
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiRequest

/**
 * 開啟設定外部儲存權限的視窗
 */
internal class SetStoragePermissionGranted(
    private val viewModel: ForumPostViewModel
) : () -> Unit {
    override fun invoke() {
        ForumPostUiRequest.UpdateDialogState(ForumPostDialogState.SetExternalStoragePermission).also {
            viewModel.setUiRequest(it)
        }
    }
}
