/*
 * Maps the post screen's current dialog state to at most one dialog, and turns each button press
 * into a ForumPostUiActionV2 passed to onAction. The function holds no state of its own. The
 * caller owns dialogState and must change it in response to the actions; otherwise the same dialog
 * is drawn again on the next recomposition. Most dismiss and cancel buttons send the shared
 * ClickDismissDialog action, while confirm buttons send an action specific to their state.
 * isQuestionMode is read only when a post has failed, to choose the error type.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.view.common.dialog.ForumConfirmDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.dialog.ForumExternalStoragePermissionRequestAlertDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.error.ForumErrorDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.error.data.ForumErrorDialogTypeV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostDialogStateV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.post.dialog.ForumPartialImageUploadFailedAlertDialogV2
import com.privovio.publicfeature.feature.forumv2.view.post.dialog.ForumPostNotValidVideoFormatAlertDialogV2
import com.privovio.publicfeature.feature.forumv2.view.post.dialog.ForumPostUnavailableAddImageAlertDialogV2
import com.privovio.publicfeature.feature.forumv2.view.post.dialog.ForumPostUnavailableAddVideoAlertDialogV2
import com.privovio.publicfeature.feature.forumv2.view.post.dialog.ForumQuestionRulesDialogV2
import com.privovio.publicfeature.ui.foundation.component.dialog.CommonLoadingDialog

@Composable
fun ForumPostDialogV2(
    dialogState: ForumPostDialogStateV2,
    isQuestionMode: Boolean,
    onAction: (ForumPostUiActionV2) -> Unit
) {
    // PostFailed is matched with is because it carries a throwable; every other branch compares
    // dialogState by equality with a fixed value.
    when (dialogState) {
        // Emitting nothing here removes whatever dialog the previous state showed, so switching to
        // None is how the caller closes a dialog.
        ForumPostDialogStateV2.None -> {}
        ForumPostDialogStateV2.NotValidVideoFormat -> {
            ForumPostNotValidVideoFormatAlertDialogV2(
                onDismiss = { onAction(ForumPostUiActionV2.ClickDismissDialog) }
            )
        }
        // The loading dialog gets no callback, so this branch never sends an action. It stays on
        // screen until the caller moves the state on.
        ForumPostDialogStateV2.Posting -> {
            CommonLoadingDialog(
                message = stringResource(id = R.string.public_feature_feature_forumv2_posting)
            )
        }
        is ForumPostDialogStateV2.PostFailed -> {
            ForumErrorDialogV2(
                type = if (isQuestionMode) {
                    ForumErrorDialogTypeV2.AskQuestion
                } else {
                    ForumErrorDialogTypeV2.PostArticle
                },
                throwable = dialogState.throwable,
                onDismiss = { onAction(ForumPostUiActionV2.ClickDismissDialog) },
                onClickBindingCellphone = { onAction(ForumPostUiActionV2.ClickBindingCellphone) }
            )
        }
        ForumPostDialogStateV2.UnavailableAddImage -> {
            ForumPostUnavailableAddImageAlertDialogV2(
                onDismiss = { onAction(ForumPostUiActionV2.ClickDismissDialog) }
            )
        }
        ForumPostDialogStateV2.UnavailableAddVideo -> {
            ForumPostUnavailableAddVideoAlertDialogV2(
                onDismiss = { onAction(ForumPostUiActionV2.ClickDismissDialog) }
            )
        }
        // This branch and SetExternalStoragePermission draw the same permission dialog with the
        // same dismiss action. Only the confirm action differs, which is how the caller tells the
        // two cases apart.
        ForumPostDialogStateV2.RequestExternalStoragePermission -> {
            ForumExternalStoragePermissionRequestAlertDialogV2(
                onDismiss = { onAction(ForumPostUiActionV2.ClickDismissDialog) },
                onConfirm = { onAction(ForumPostUiActionV2.ClickRequestExternalStoragePermission) }
            )
        }
        ForumPostDialogStateV2.SetExternalStoragePermission -> {
            ForumExternalStoragePermissionRequestAlertDialogV2(
                onDismiss = { onAction(ForumPostUiActionV2.ClickDismissDialog) },
                onConfirm = { onAction(ForumPostUiActionV2.ClickSetExternalStoragePermission) }
            )
        }
        ForumPostDialogStateV2.PartialImageUploadFailed -> {
            ForumPartialImageUploadFailedAlertDialogV2(
                onDismiss = { onAction(ForumPostUiActionV2.ClickDismissDialog) }
            )
        }
        // Cancel only sends the generic dismiss. Leaving happens only if the caller acts on
        // ClickConfirmDiscardPost.
        ForumPostDialogStateV2.DiscardPost -> {
            ForumConfirmDialogV2(
                title = stringResource(id = R.string.public_feature_feature_forumv2_discard_post_title),
                message = stringResource(id = R.string.public_feature_feature_forumv2_discard_post_message),
                confirmText = stringResource(id = R.string.public_feature_feature_forumv2_leave),
                cancelText = stringResource(id = R.string.public_feature_feature_forumv2_continue_editing),
                onCancel = { onAction(ForumPostUiActionV2.ClickDismissDialog) },
                onConfirm = { onAction(ForumPostUiActionV2.ClickConfirmDiscardPost) }
            )
        }
        ForumPostDialogStateV2.ConfirmQuestion -> {
            ForumConfirmDialogV2(
                title = stringResource(id = R.string.public_feature_feature_forumv2_confirm_question_title),
                message = stringResource(id = R.string.public_feature_feature_forumv2_confirm_question_message),
                confirmText = stringResource(id = R.string.public_feature_feature_forumv2_confirm_question_button),
                cancelText = stringResource(id = R.string.public_feature_feature_forumv2_cancel),
                onCancel = { onAction(ForumPostUiActionV2.ClickDismissDialog) },
                onConfirm = { onAction(ForumPostUiActionV2.ClickConfirmPostQuestion) }
            )
        }
        // This is the only dialog whose dismissal sends ClickDismissQuestionRules rather than
        // ClickDismissDialog, so the caller can handle closing the rules separately.
        ForumPostDialogStateV2.QuestionRules -> {
            ForumQuestionRulesDialogV2(
                onDismiss = { onAction(ForumPostUiActionV2.ClickDismissQuestionRules) }
            )
        }
    }
}
