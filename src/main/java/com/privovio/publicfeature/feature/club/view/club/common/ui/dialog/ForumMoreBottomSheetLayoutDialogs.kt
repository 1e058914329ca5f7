/*
 * Shows the block-user, delete-article and delete-comment confirmation dialogs, each while its
 * caller-owned boolean state is true. The flags are independent, so several can be true at once
 * and each renders its dialog. Confirming takes the pending option from the shared currentOption
 * state. It clears that dialog's flag and currentOption, then passes the option to onOption.
 * Cancelling clears only the flag and calls onCancel, leaving currentOption as it was.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMoreOption

@ExperimentalMaterialApi
@Composable
internal fun ForumMoreBottomSheetLayoutDialogs(
    onCancel: () -> Unit,
    onOption: (ForumMoreOption) -> Unit,
    isNeedToShowBlockDialog: MutableState<Boolean>,
    currentOption: MutableState<ForumMoreOption?>,
    isNeedToShowDeleteArticleDialog: MutableState<Boolean>,
    isNeedToShowDeleteCommentDialog: MutableState<Boolean>
) {
    // Delegating to the caller's state means setting the flag to false writes back to it, so the
    // dialog disappears on the next recomposition.
    var needToShowBlockDialog by isNeedToShowBlockDialog
    var needToShowDeleteArticleDialog by isNeedToShowDeleteArticleDialog
    var needToShowDeleteCommentDialog by isNeedToShowDeleteCommentDialog
    if (needToShowBlockDialog) {
        // If currentOption holds another subtype, such as DeleteComment, or is null, the cast
        // fails and a default Block() is sent instead.
        ForumBlockUserConfirmDialog(
            onConfirm = {
                val toBlock = (currentOption.value as? ForumMoreOption.Block) ?: ForumMoreOption.Block()
                needToShowBlockDialog = false
                currentOption.value = null
                onOption(toBlock)
            },
            onCancel = {
                needToShowBlockDialog = false
                onCancel()
            }
        )
    }
    if (needToShowDeleteArticleDialog) {
        // currentOption is set to null before onOption runs, so the callback sees the cleared
        // state.
        ForumDeleteArticleConfirmDialog(
            onConfirm = {
                val toDelete = (currentOption.value as? ForumMoreOption.DeleteArticle) ?: ForumMoreOption.DeleteArticle()
                needToShowDeleteArticleDialog = false
                currentOption.value = null
                onOption(toDelete)
            },
            onCancel = {
                needToShowDeleteArticleDialog = false
                onCancel()
            }
        )
    }
    if (needToShowDeleteCommentDialog) {
        // Cancel keeps currentOption, so the option stays available if the dialog is shown again.
        ForumDeleteCommentConfirmDialog(
            onConfirm = {
                val toDelete = (currentOption.value as? ForumMoreOption.DeleteComment) ?: ForumMoreOption.DeleteComment()
                needToShowDeleteCommentDialog = false
                currentOption.value = null
                onOption(toDelete)
            },
            onCancel = {
                needToShowDeleteCommentDialog = false
                onCancel()
            }
        )
    }
}
