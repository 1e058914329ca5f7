/*
 * Renders the forum reply composer from a ForumReplyState and turns each user gesture into a
 * ForumReplyUiAction sent to onAction, so the caller owns every state change. The column stacks up
 * to three parts from top to bottom: a preview of the picked image when the state holds one, a
 * banner naming the comment author when replying to a comment, and the input row. Each callback is
 * remembered with onAction as its key, so children get the same lambda instances across
 * recompositions until the handler changes. The previews cover article, comment and pending
 * states.
 */
package com.privovio.publicfeature.feature.forum.view.reply

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forum.model.reply.ForumReplyState
import com.privovio.publicfeature.feature.forum.view.common.input.ForumPickedImagePreview
import com.privovio.publicfeature.feature.forum.view.reply.data.ForumReplyUiAction
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5F5F5F

@Composable
fun ForumReply(
    replyState: ForumReplyState,
    inputFocusRequester: FocusRequester,
    onAction: (action: ForumReplyUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorFF333333),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image preview and its divider appear only when an image is set. Delete emits
        // ClickDeleteImage instead of clearing the image here, so the preview stays until the
        // caller updates the state.
        replyState.image?.let { uri ->
            val deleteImage = remember(onAction) {
                { onAction(ForumReplyUiAction.ClickDeleteImage) }
            }
            ForumPickedImagePreview(
                imageUrl = uri,
                onClickDelete = deleteImage,
                modifier = Modifier.padding(start = 52.dp, top = 12.dp, end = 44.dp, bottom = 12.dp)
            )
            Divider(
                color = ColorFF5F5F5F
            )
        }

        // The type check smart-casts replyState so commentAuthorName can be read; article replies
        // and other states skip this banner and its divider.
        if (replyState is ForumReplyState.InputtingCommentReply) {
            val commentAuthorName: String = replyState.commentAuthorName
            val cancelReply = remember(onAction) {
                { onAction(ForumReplyUiAction.ClickCancelReplyComment) }
            }
            ForumReplyCommentInformation(
                authorName = commentAuthorName,
                onClickCancel = cancelReply
            )
            Divider(
                color = ColorFF5F5F5F
            )
        }

        // Sending depends only on non-empty text. For example, content "" with an image picked
        // gives hasImage true but canSend false.
        val hasImage = replyState.image != null
        val content = replyState.content
        val hasContent = content.isNotEmpty()
        val pickImage = remember(onAction) {
            { onAction(ForumReplyUiAction.ClickPickImage) }
        }
        // Each edit is forwarded as InputReply with the full text. The field shows
        // replyState.content, so the visible text changes only after the caller updates the state.
        val onInput = remember(onAction) {
            { input: String -> onAction(ForumReplyUiAction.InputReply(input)) }
        }
        val onFocusChanged = remember(onAction) {
            { isFocused: Boolean -> onAction(ForumReplyUiAction.InputFocusChanged(isFocused)) }
        }
        val onSend = remember(onAction) {
            { onAction(ForumReplyUiAction.ClickSend) }
        }
        // The focus requester is passed through unchanged so the caller can move focus into the
        // input field.
        ForumReplyOperationBlock(
            hasPickedImage = hasImage,
            inputText = content,
            canSend = hasContent,
            onClickPickImage = pickImage,
            onInputTextChange = onInput,
            onInputFocusChange = onFocusChanged,
            onClickSend = onSend,
            inputFocusRequester = inputFocusRequester
        )
    }
}

@Preview
@Composable
private fun ForumReplyArticlePreview() {
    PublicFeatureTheme {
        ForumReply(
            replyState = ForumReplyState.InputtingArticleReply(
                articleId = 1L,
                content = "xxx",
                image = null
            ),
            onAction = {},
            inputFocusRequester = FocusRequester()
        )
    }
}

@Preview
@Composable
private fun ForumReplyCommentPreview() {
    PublicFeatureTheme {
        ForumReply(
            replyState = ForumReplyState.InputtingCommentReply(
                content = "xxx",
                image = null,
                commentId = "commentId",
                commentAuthorName = "commentAuthorName"
            ),
            onAction = {},
            inputFocusRequester = FocusRequester()
        )
    }
}

/**
 * Pending goes through the same image, banner and content logic in ForumReply as the input states
 * do.
 */
@Preview
@Composable
private fun ForumReplyPendingPreview() {
    PublicFeatureTheme {
        ForumReply(
            replyState = ForumReplyState.Pending,
            onAction = {},
            inputFocusRequester = FocusRequester()
        )
    }
}
