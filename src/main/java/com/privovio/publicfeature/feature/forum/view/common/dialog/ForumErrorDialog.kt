/*
 * Shows an error dialog for a failed forum action, choosing its wording and layout from the type
 * of the thrown exception. The public entry point builds a title and body text from the throwable,
 * then routes a PhoneNotBindException to a custom dialog with a bind button and every other
 * throwable to a plain alert with one confirm button. The custom dialog also reports its display
 * and bind clicks to the analytics adapter, tagged with where the error came from. Private helpers
 * map exceptions to text and the dialog type to labels and analytics parameters, and the previews
 * cover each branch.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.privovio.forum.core.BannedException
import com.privovio.forum.core.FailureException
import com.privovio.forum.core.NotEnoughPCoinException
import com.privovio.forum.core.PhoneNotBindException
import com.privovio.publicfeature.domain.model.exception.forum.ReachCreateArticleDailyLimitException
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.forum.Forum
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.extension.logForumErrorDialogBindingCellphoneClicked
import com.privovio.publicfeature.feature.forum.extension.logForumErrorDialogDialogShowed
import com.privovio.publicfeature.feature.forum.view.common.dialog.data.ForumErrorDialogType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFBDBDBD
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF6A214

import kotlin.coroutines.cancellation.CancellationException

/**
 * Entry point used by forum screens; the caller owns visibility, so this composable renders
 * whenever it is composed and relies on onDismiss to remove it.
 */
@Composable
fun ForumErrorDialog(
    type: ForumErrorDialogType,
    throwable: Throwable,
    onDismiss: () -> Unit,
    onClickBindingCellphone: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Title lookup is itself composable because the phone-binding title reads a string resource
    // through the type's label.
    val title: String = getForumErrorDialogTitle(throwable, type)

    val content: String = getForumErrorDialogContent(throwable)

    // Only PhoneNotBindException gets the custom layout; daily-limit, banned, not-enough-coin,
    // failure and unknown errors all share the common alert and differ only in their text.
    when (throwable) {
        is PhoneNotBindException -> {
            ForumPhoneNotBindErrorDialog(
                type = type,
                title = title,
                content = content,
                onDismiss = onDismiss,
                onClickBinding = onClickBindingCellphone,
                modifier = modifier
            )
        }
        else -> {
            ForumCommonErrorDialog(
                title = title,
                content = content,
                onDismiss = onDismiss,
                modifier = modifier
            )
        }
    }
}

/**
 * Standard alert with a single confirm button; both the button and an outside tap or back press
 * call onDismiss, so the caller cannot tell the two apart.
 */
@Composable
private fun ForumCommonErrorDialog(
    title: String,
    content: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(id = R.string.public_feature_feature_forum_confirm))
            }
        },
        dismissButton = null,
        title = {
            Text(
                text = title
            )
        },
        text = {
            Text(
                text = content
            )
        },
        modifier = modifier
    )
}

/**
 * Custom dialog for the phone-binding case, with an icon, centred text and two buttons; the type
 * is used only for analytics here, since the title already contains its label.
 */
@Composable
private fun ForumPhoneNotBindErrorDialog(
    type: ForumErrorDialogType,
    title: String,
    content: String,
    onDismiss: () -> Unit,
    onClickBinding: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Log once that the dialog was shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the event fires once each time this dialog enters composition;
        // recompositions, including one with a different type, do not log again.
        analyticsAdapter.logForumErrorDialogDialogShowed(
            from = type.toAnalysisEventFrom()
        )
    }

    // Turning off the platform default width lets the column's fillMaxWidth(0.77f) set the dialog
    // width, to about 77% of the available width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Modifier order matters: clip comes before background so the white fill gets the rounded
        // corners, and padding comes after background so the spacing sits inside the white card.
        Column(
            modifier = modifier
                .fillMaxWidth(0.77f)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White)
                .padding(top = 14.dp, bottom = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ForumPhoneNotBindErrorDialogContent(
                title = title,
                content = content
            )

            Spacer(modifier = Modifier.height(14.dp))

            // Only the bind button is tracked: the click is logged before the caller's callback
            // runs, while cancel goes straight to onDismiss with no event.
            ForumPhoneNotBindErrorDialogButtons(
                onClickCancel = onDismiss,
                onClickBinding = {
                    analyticsAdapter.logForumErrorDialogBindingCellphoneClicked(
                        from = type.toAnalysisEventFrom()
                    )
                    onClickBinding.invoke()
                }
            )
        }
    }
}

/**
 * Body of the phone-binding dialog, stacking icon, bold title and content text, all centred with
 * 16dp side padding so long text wraps inside the card.
 */
@Composable
private fun ForumPhoneNotBindErrorDialogContent(
    title: String,
    content: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is decorative, so it has no content description and screen readers skip it.
        Image(
            painter = painterResource(
                id = R.drawable.public_feature_feature_forum_error_dialog_icon
            ),
            contentDescription = null
        )

        Spacer(
            modifier = Modifier.height(8.dp)
        )

        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        Spacer(
            modifier = Modifier.height(4.dp)
        )

        Text(
            text = content,
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun ForumPhoneNotBindErrorDialogButtons(
    onClickCancel: () -> Unit,
    onClickBinding: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both buttons take weight 1f, so they split the row width equally after the 12dp side padding
    // and 6dp gap.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Cancel uses the grey theme colour and binding uses the orange one; both set black text
        // explicitly instead of the theme's button colours.
        TextButton(
            onClick = onClickCancel,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = ColorFFBDBDBD,
                contentColor = Color.Black
            )
        ) {
            Text(text = stringResource(id = R.string.public_feature_feature_forum_cancel))
        }

        TextButton(
            onClick = onClickBinding,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = ColorFFF6A214,
                contentColor = Color.Black
            )
        ) {
            Text(text = stringResource(id = R.string.public_feature_feature_forum_bind_cellphone))
        }
    }
}

/**
 * Picks the title by exception class in declaration order. The phone-binding title embeds the
 * localized action label. The daily-limit title uses the exception's own message when it is
 * non-null, and a non-null empty message is shown as is, since ?: only handles null. Banned,
 * not-enough-coin and generic failure share one send-failed title, and anything else gets a
 * server-error title.
 */
@Composable
private fun getForumErrorDialogTitle(throwable: Throwable, type: ForumErrorDialogType): String {
    return when (throwable) {
        is PhoneNotBindException -> {
            "立即綁定手機號碼，即可開通${type.getText()}功能"
        }
        is ReachCreateArticleDailyLimitException -> {
            // Falls back to the fixed text only when message is null.
            throwable.message ?: "您今日的發言數可能已達上限"
        }
        is BannedException, is NotEnoughPCoinException, is FailureException -> {
            "傳送失敗"
        }
        else -> {
            "伺服器錯誤"
        }
    }
}

/**
 * Not composable, since every branch returns a literal or exception data, so it can run outside
 * composition.
 */
private fun getForumErrorDialogContent(throwable: Throwable): String {
    return when (throwable) {
        is PhoneNotBindException -> {
            "為維護討論區品質，您在綁定手機後即可發文。"
        }
        is ReachCreateArticleDailyLimitException -> {
            "近日廣告帳號與廣告文章越來越氾濫，為了解決此問題，本團隊針對討論區新增發言機制，內容如下：\n\n每日發言數將受到限制，限制數量為您的等級數\n(您的等級 = 發言數 = 發文數 + 提問數 + 回文數)\n\n若您在發文或使用上還有遇到其它問題，再麻煩至「更多>聯絡客服」與我們的客服聯繫，謝謝您"
        }
        is BannedException -> {
            "發言功能已被停止，若有疑問請聯繫客服。"
        }
        is NotEnoughPCoinException -> {
            "您目前的P點不足5P，趕快幫大家解答賺取P點吧！"
        }
        is FailureException -> {
            // Server text wins when present; otherwise the code is shown. For example code 999
            // with message "" gives the fallback text containing 999, as in the empty-message
            // preview, and a null message takes the same path through orEmpty().
            throwable.message.orEmpty().ifEmpty { "寄送訊息失敗(${throwable.code})" }
        }
        else -> {
            "伺服器發生問題，請稍後再試"
        }
    }
}

/**
 * Exhaustive when over the three dialog types, so adding a type will not compile until a label
 * resource is chosen here.
 */
@Composable
private fun ForumErrorDialogType.getText(): String {
    return stringResource(
        id = when (this) {
            ForumErrorDialogType.AskQuestion -> R.string.public_feature_feature_forum_ask_question
            ForumErrorDialogType.PostArticle -> R.string.public_feature_feature_forum_post_article
            ForumErrorDialogType.Reply -> R.string.public_feature_feature_forum_reply
        }
    )
}

/**
 * Maps the dialog type to the analytics source parameter; PostArticle is reported as Comment, and
 * both analytics calls above depend on this mapping.
 */
private fun ForumErrorDialogType.toAnalysisEventFrom(): Forum.Param.ErrorDialogFrom = when (this) {
    ForumErrorDialogType.AskQuestion -> Forum.Param.ErrorDialogFrom.Ask
    ForumErrorDialogType.PostArticle -> Forum.Param.ErrorDialogFrom.Comment
    ForumErrorDialogType.Reply -> Forum.Param.ErrorDialogFrom.Reply
}

/**
 * Each preview renders one exception branch inside the app theme in light and dark modes; this one
 * shows the custom phone-binding layout.
 */
@PreviewLightDark
@Composable
private fun ForumPhoneNotBindExceptionDialogPreview() {
    PublicFeatureTheme {
        ForumErrorDialog(
            type = ForumErrorDialogType.AskQuestion,
            throwable = PhoneNotBindException(),
            onDismiss = {},
            onClickBindingCellphone = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun ForumReachCreateArticleDailyLimitExceptionDialogPreview() {
    // Exercises the daily-limit branch, using the exception's default constructor.
    PublicFeatureTheme {
        ForumErrorDialog(
            type = ForumErrorDialogType.AskQuestion,
            throwable = ReachCreateArticleDailyLimitException(),
            onDismiss = {},
            onClickBindingCellphone = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun ForumBannedExceptionDialogPreview() {
    PublicFeatureTheme {
        ForumErrorDialog(
            type = ForumErrorDialogType.AskQuestion,
            throwable = BannedException(),
            onDismiss = {},
            onClickBindingCellphone = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun ForumNotEnoughPCoinExceptionDialogPreview() {
    PublicFeatureTheme {
        ForumErrorDialog(
            type = ForumErrorDialogType.AskQuestion,
            throwable = NotEnoughPCoinException(5),
            onDismiss = {},
            onClickBindingCellphone = {}
        )
    }
}

/**
 * An empty message on FailureException exercises the fallback content that includes the error
 * code.
 */
@PreviewLightDark
@Composable
private fun ForumFailureExceptionEmptyErrorMessageDialogPreview() {
    PublicFeatureTheme {
        ForumErrorDialog(
            type = ForumErrorDialogType.AskQuestion,
            throwable = FailureException(
                code = 999,
                message = ""
            ),
            onDismiss = {},
            onClickBindingCellphone = {}
        )
    }
}

/**
 * A non-empty message on FailureException is shown directly as the dialog content.
 */
@PreviewLightDark
@Composable
private fun ForumFailureExceptionWithErrorMessageDialogPreview() {
    PublicFeatureTheme {
        ForumErrorDialog(
            type = ForumErrorDialogType.AskQuestion,
            throwable = FailureException(
                code = 999,
                message = "Error message"
            ),
            onDismiss = {},
            onClickBindingCellphone = {}
        )
    }
}

/**
 * CancellationException matches none of the forum exceptions, so it shows the generic title and
 * content in the common alert.
 */
@PreviewLightDark
@Composable
private fun ForumOtherExceptionDialogPreview() {
    PublicFeatureTheme {
        ForumErrorDialog(
            type = ForumErrorDialogType.AskQuestion,
            throwable = CancellationException("異常資訊"),
            onDismiss = {},
            onClickBindingCellphone = {}
        )
    }
}
