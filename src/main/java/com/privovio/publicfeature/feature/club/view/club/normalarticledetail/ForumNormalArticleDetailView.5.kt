/*
 * Private helpers for the normal-article detail screen that turn user actions into state writes
 * and callback calls. Every state holder is created and owned by the caller; these functions only
 * read or assign its value, and Compose recomposes whatever reads it. A reply starts by storing
 * the target comment in replyTarget, and onSendClick later reads that same holder to choose
 * between sending a reply and sending a new comment. ItemDivider draws a full-width horizontal
 * line.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logPostEngagementClicked
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMoreOption
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumReportOption
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment
import com.privovio.publicfeature.feature.club.view.club.common.funandext.getArticleForumMoreOptions
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

// Builds the article's more options and hands them to the dialog callback.
private fun showArticleMoreOptions(
    article: ForumNormalArticle,
    userId: Long,
    isManager: Boolean,
    extraId: Long?,
    showMoreOptionDialog: (List<ForumMoreOption>) -> Unit,
) {
    // listOfNotNull turns a null extraId into an empty list and any other value into a one-element
    // list; for example, 7 becomes [7].
    showMoreOptionDialog(getArticleForumMoreOptions(article, userId, isManager, listOfNotNull(extraId)))
}

// Logs the engagement, opens the comment input and shows the keyboard.
private fun onCommentClick(
    articleId: String,
    userId: Long,
    keyboardController: SoftwareKeyboardController?,
    isCommentInputShown: MutableState<Boolean>,
) {
    // Only the analytics event depends on a non-empty id. The input still opens and the keyboard
    // is still requested when the id is empty.
    if (articleId.isNotEmpty()) {
        analyticsAdapter.logPostEngagementClicked(articleId, "comment", userId.toString())
    }
    if (!isCommentInputShown.value) {
        isCommentInputShown.value = true
    }
    // This runs even when the input was already open, so a repeated tap raises the keyboard again.
    // With a null controller, only the state changes.
    keyboardController?.show()
}

// Opens the comment input for a reply to the given comment.
private fun onCommentReply(
    keyboardController: SoftwareKeyboardController?,
    onReplyCommentIdChanged: (Long) -> Unit,
    isCommentInputShown: MutableState<Boolean>,
    replyTarget: MutableState<ForumComment?>,
    comment: ForumComment,
) {
    // Unlike onCommentClick, this logs no engagement event and writes true unconditionally.
    isCommentInputShown.value = true
    keyboardController?.show()
    // The target is stored before the id callback runs, so a later send is treated as a reply to
    // this comment.
    setReplyTarget(replyTarget, comment)
    onReplyCommentIdChanged(comment.id)
}

private fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

private fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Sends a reply when a comment is targeted, otherwise a new comment.
private fun onSendClick(
    onReplySend: (Long, String, Uri?) -> Unit,
    onCommentSend: (String, Uri?) -> Unit,
    replyTarget: MutableState<ForumComment?>,
    inputText: MutableState<TextFieldValue>,
    imageUri: MutableState<Uri?>,
) {
    // The holder is read once, so the branch decision and the id passed to onReplySend come from
    // the same value.
    val comment = replyTarget.value
    if (comment != null) {
        // Only the plain text of the TextFieldValue is passed on, and its selection and
        // composition are dropped. The image may be null for a text-only send.
        onReplySend(comment.id, inputText.value.text, imageUri.value)
    } else {
        onCommentSend(inputText.value.text, imageUri.value)
    }
}

/**
 * The default colour is read from LocalExtensionColorScheme at the call site, so the divider
 * follows the current theme unless a colour is passed.
 */
@Composable
private fun ItemDivider(
    color: Color = LocalExtensionColorScheme.current.borderPrimary,
    height: Dp = 1.dp,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(color)
    )
}

/**
 * Reading .value during composition subscribes the caller, so the screen recomposes when the
 * article changes.
 */
private fun detailArticle(state: State<ForumNormalArticle>): ForumNormalArticle = state.value

private fun detailComments(state: State<List<ForumComment>>): List<ForumComment> = state.value

private fun isProgressShown(state: State<Boolean>): Boolean = state.value

private fun setMoreOptions(state: MutableState<List<ForumMoreOption>>, options: List<ForumMoreOption>) {
    state.value = options
}

private fun setSelectedMoreOption(state: MutableState<ForumMoreOption?>, option: ForumMoreOption?) {
    state.value = option
}

/**
 * Writing intValue stores the number without boxing it into an Int object.
 */
private fun setIntState(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun setReportOptions(state: MutableState<List<ForumReportOption>>, options: List<ForumReportOption>) {
    state.value = options
}

/**
 * Passing null clears the reply target, which makes the next send a new comment.
 */
private fun setReplyTarget(state: MutableState<ForumComment?>, comment: ForumComment?) {
    state.value = comment
}

private fun setInputText(state: MutableState<TextFieldValue>, value: TextFieldValue) {
    state.value = value
}

private fun setImageUri(state: MutableState<Uri?>, uri: Uri?) {
    state.value = uri
}
