/*
 * Builds the forum's alert dialogs in Compose. One private base dialog wraps the platform Dialog
 * and keeps a flag that controls back and outside dismissal. The content composable can change
 * that flag through a callback. The public variants each map their own arguments onto that base:
 * an info dialog with one button, a confirm dialog whose cancel button and dismissal both route to
 * one callback, and two delete confirmations that colour the confirm button with the theme's error
 * colour. The comment-delete variant takes its four strings from a remembered holder, and the
 * article-delete variant reads its strings from resources.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
private fun ForumBaseDialogV2(
    title: String,
    message: String,
    buttonText: String,
    color: Color = LocalExtensionColorScheme.current.buttonPrimary,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    secondButtonText: String? = null,
    onSecondAction: (() -> Unit)? = null
) {
    val colorSet = LocalExtensionColorScheme.current
    // Starts false, so dismiss requests close the dialog until the content sets it true; remember
    // keeps the value across recompositions.
    var disableBackDismissFlag by remember {
        mutableStateOf(false)
    }
    // Turning off the platform default width lets the content decide how wide the dialog is.
    val properties = DialogProperties(
        usePlatformDefaultWidth = false
    )
    // Dismiss requests are ignored once the content has disabled them
    val onDismissRequest = remember(onDismiss) {
        {
            // The flag is read when the request arrives, not when the lambda is built, so a lambda
            // remembered only on onDismiss still sees later flag changes.
            if (disableBackDismissFlag.not()) {
                onDismiss.invoke()
            }
        }
    }
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // The setter passed here is the only way the flag changes, so whether back or outside taps
        // can dismiss is decided inside the content.
        ForumBaseDialogV2Content(
            colorSet = colorSet,
            secondButtonText = secondButtonText,
            color = color,
            buttonText = buttonText,
            title = title,
            message = message,
            onDisableBackDismissFlagChange = { disableBackDismissFlag = it },
            onSecondAction = onSecondAction,
            onConfirm = onConfirm
        )
    }
}

/**
 * The button and a dismiss request both call onDismiss, so every way of closing this dialog
 * behaves the same.
 */
@Composable
fun ForumInfoDialogV2(
    title: String,
    message: String,
    buttonText: String,
    onDismiss: () -> Unit,
) {
    ForumBaseDialogV2(
        title = title,
        message = message,
        buttonText = buttonText,
        onConfirm = onDismiss,
        onDismiss = onDismiss
    )
}

/**
 * Cancel is passed both as the second button's action and as onDismiss, so backing out of the
 * dialog counts as cancelling.
 */
@Composable
fun ForumConfirmDialogV2(
    title: String,
    message: String,
    confirmText: String = "確定",
    cancelText: String = "取消",
    color: Color = LocalExtensionColorScheme.current.buttonPrimary,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    ForumBaseDialogV2(
        title = title,
        message = message,
        buttonText = confirmText,
        color = color,
        secondButtonText = cancelText,
        onConfirm = onConfirm,
        onSecondAction = onCancel,
        onDismiss = onCancel
    )
}

/**
 * Title, message and both button labels come from string resources, and the confirm button uses
 * the error colour.
 */
@Composable
fun ForumDeleteArticleConfirmDialogV2(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // 文章字串
    val title = stringResource(id = R.string.public_feature_feature_forumv2_delete_article_confirm_title)
    val message = stringResource(id = R.string.public_feature_feature_forumv2_delete_article_confirm_message)
    val cancel = stringResource(id = R.string.public_feature_feature_forumv2_cancel)
    val delete = stringResource(id = R.string.public_feature_feature_forumv2_delete_article_confirm_button)
    ForumConfirmDialogV2(
        title = title,
        message = message,
        confirmText = delete,
        cancelText = cancel,
        color = LocalExtensionColorScheme.current.textAndIconError,
        onConfirm = onConfirm,
        onCancel = onCancel
    )
}

/**
 * 刪除留言確認提示的文字
 * @param confirmButtonText 接受的為確認按鈕印出的文字
 * @param cancelButtonText 接受的為取消按鈕印出的文字
 * @param title 留言刪除提示Dialog上面的Title
 * @param message 留言刪除提示Dialog上面的訊息
 */
@Composable
fun rememberForumDeleteConfirmDialogDisplayTextV2(
    confirmButtonText: String = "確定刪除",
    cancelButtonText: String = "先不要",
    title: String = "確定要刪除留言嗎？",
    message: String = "刪除留言後將無法復原喔！",
): ForumDeleteConfirmDialogDisplayTextV2 {
    // Keyed on all four strings, so the same holder instance is returned across recompositions
    // until any of them changes.
    return remember(
        confirmButtonText,
        cancelButtonText,
        title,
        message
    ) {
        ForumDeleteConfirmDialogDisplayTextV2(
            confirmButtonText,
            cancelButtonText,
            title,
            message
        )
    }
}

/**
 * 刪除留言的提示訊息 [ForumConfirmDialogV2] 底下
 * @param displayText
 * 若沒有傳遞 [displayText] 進來，印出來的字串會依照目前共用的字串，若有更改會需要自行傳遞。
 * @param onConfirm 確定刪除的callback
 * @param onCancel 取消刪除的callback
 */
@Composable
fun ForumDeleteCommentConfirmDialogV2(
    displayText: ForumDeleteConfirmDialogDisplayTextV2 = rememberForumDeleteConfirmDialogDisplayTextV2(),
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // Uses the error colour for the confirm button, as the article-delete dialog does.
    ForumConfirmDialogV2(
        title = displayText.title,
        message = displayText.message,
        confirmText = displayText.confirmButtonText,
        cancelText = displayText.cancelButtonText,
        color = LocalExtensionColorScheme.current.textAndIconError,
        onConfirm = onConfirm,
        onCancel = onCancel
    )
}

/**
 * Previews use a 320 by 568 dp frame inside PublicFeatureTheme.
 */
@Preview(widthDp = 320, heightDp = 568)
@Composable
private fun ForumInfoDialogV2Preview() {
    PublicFeatureTheme {
    }
}

@Preview(widthDp = 320, heightDp = 568)
@Composable
private fun ForumConfirmDialogV2Preview() {
    PublicFeatureTheme {
    }
}

@Preview(widthDp = 320, heightDp = 568)
@Composable
private fun ForumDeleteArticleConfirmDialogV2Preview() {
    PublicFeatureTheme {
    }
}

@Preview(widthDp = 320, heightDp = 568)
@Composable
private fun ForumDeleteCommentConfirmDialogV2Preview() {
    PublicFeatureTheme {
    }
}

/**
 * The dialog's card: title, message and its buttons. A pressed button first turns back/outside
 * dismissal off, so the dialog that is closing does not get a second dismiss.
 */
@Composable
private fun ForumBaseDialogV2Content(
    colorSet: ExtensionColorScheme,
    secondButtonText: String?,
    color: Color,
    buttonText: String,
    title: String,
    message: String,
    onDisableBackDismissFlagChange: (Boolean) -> Unit,
    onSecondAction: (() -> Unit)?,
    onConfirm: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 40.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colorSet.surfaceSecondary)
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = title, color = colorSet.textAndIconPrimary, fontSize = 18.textDp, fontWeight = FontWeight.Bold)
        if (message.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = message, color = colorSet.textAndIconSecondary, fontSize = 15.textDp)
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            if (secondButtonText != null) {
                ForumDialogButtonV2(text = secondButtonText, background = colorSet.buttonSecondary, textColor = colorSet.textAndIconPrimary) {
                    onDisableBackDismissFlagChange(true)
                    onSecondAction?.invoke()
                }
                Spacer(modifier = Modifier.width(12.dp))
            }
            ForumDialogButtonV2(text = buttonText, background = color, textColor = colorSet.textAndIconInverse) {
                onDisableBackDismissFlagChange(true)
                onConfirm()
            }
        }
    }
}

@Composable
private fun ForumDialogButtonV2(text: String, background: Color, textColor: Color, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(background)
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = textColor, fontSize = 15.textDp)
    }
}
