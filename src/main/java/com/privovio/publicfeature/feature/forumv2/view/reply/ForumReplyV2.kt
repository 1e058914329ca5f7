/*
 * Renders the reply input from a ForumReplyStateV2 and turns each user gesture into a
 * ForumReplyUiActionV2 passed to onAction. It keeps no state of its own, so anything that changes
 * on screen comes from the caller updating replyState in response. The caller also owns
 * inputFocusRequester, which lets it move focus into the text field.
 */
package com.privovio.publicfeature.feature.forumv2.view.reply

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.reply.ForumReplyStateV2
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.ForumReplyUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.reply.component.ForumInputTextFieldV2
import com.privovio.publicfeature.feature.forumv2.view.reply.component.ForumPickImageButtonV2
import com.privovio.publicfeature.feature.forumv2.view.reply.component.ForumPickedImagePreviewV2
import com.privovio.publicfeature.feature.forumv2.view.reply.component.ForumSendButtonV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * The reply bar under an article: who a comment reply goes to (with a cancel), the picked image,
 * then the image button, the text field and the send button. Send is enabled once there is text
 * or an image.
 */
@Composable
fun ForumReplyV2(
    replyState: ForumReplyStateV2,
    inputFocusRequester: FocusRequester,
    onAction: (ForumReplyUiActionV2) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalExtensionColorScheme.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.surfaceBackground1)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Only the comment-reply state carries commentAuthorName, and the smart cast after this
        // is-check is what lets the header read it. In any other state the header row is not
        // drawn.
        if (replyState is ForumReplyStateV2.InputtingCommentReply) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The label and the author name are joined with one space. weight(1f) gives this
                // text the remaining width, which pushes the cancel text to the row's end.
                Text(
                    text = stringResource(R.string.public_feature_feature_forumv2_reply) + " " + replyState.commentAuthorName,
                    color = colors.textAndIconSecondary,
                    fontSize = 14.textDp,
                    modifier = Modifier.weight(1f),
                )
                // Cancelling only sends ClickCancelReplyComment, and leaving the comment-reply
                // state is up to whoever handles that action.
                Text(
                    text = stringResource(R.string.public_feature_feature_forumv2_cancel),
                    color = colors.textAndIconTheme1,
                    fontSize = 14.textDp,
                    modifier = Modifier.clickable { onAction(ForumReplyUiActionV2.ClickCancelReplyComment) },
                )
            }
        }
        // The preview appears only when an image is picked. Its click and delete are forwarded as
        // actions, and the click carries the same image value.
        replyState.image?.let { image ->
            ForumPickedImagePreviewV2(
                imageUrl = image,
                onClickImage = { onAction(ForumReplyUiActionV2.ClickPreviewImage(image)) },
                onClickDelete = { onAction(ForumReplyUiActionV2.ClickDeleteImage) },
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            ForumPickImageButtonV2(onClick = { onAction(ForumReplyUiActionV2.ClickPickImage) })
            // The field is controlled: it shows replyState.content, and each edit goes out as
            // InputReply, so the text changes only once the caller feeds the new content back.
            ForumInputTextFieldV2(
                value = replyState.content,
                focusRequester = inputFocusRequester,
                onValueChange = { onAction(ForumReplyUiActionV2.InputReply(it)) },
                onFocusChange = { onAction(ForumReplyUiActionV2.InputFocusChanged(it)) },
                modifier = Modifier.weight(1f),
            )
            // For example, content of only spaces with no image leaves the button disabled, while
            // the same spaces plus a picked image enable it.
            ForumSendButtonV2(
                enabled = replyState.content.isNotBlank() || replyState.image != null,
                onClick = { onAction(ForumReplyUiActionV2.ClickSend) },
            )
        }
    }
}
