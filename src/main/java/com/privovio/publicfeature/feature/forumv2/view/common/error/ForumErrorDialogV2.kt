/*
 * Shows one error dialog for a failed forum submission and picks its title, message and buttons
 * from the runtime type of the thrown exception. The public composable gets the title and content
 * from two private helpers. Each helper tests the exception type in a fixed order. It then shows a
 * two-button confirm dialog for a missing phone binding and a one-button info dialog for every
 * other exception. The action type only shapes the phone-binding title, through getTextV2, and the
 * previews render four exception cases inside the feature theme.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.error

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.forum.core.BannedException
import com.privovio.forum.core.FailureException
import com.privovio.forum.core.NotEnoughPCoinException
import com.privovio.forum.core.PhoneNotBindException
import com.privovio.publicfeature.domain.model.exception.forum.ReachCreateArticleDailyLimitException
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.view.common.dialog.ForumConfirmDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.dialog.ForumInfoDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.error.data.ForumErrorDialogTypeV2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * v2版本：提問(askQuestion)/發表文章(postArticle)/留言(reply)失敗共用dialog，依照錯誤類型區分錯誤訊息
 *
 * @param type 哪種行為出現error，用來組出綁定手機錯誤的標題
 * @param throwable 什麼錯誤
 * @param onDismiss dialog關閉
 * @param onClickBindingCellphone 如果有綁定手機錯誤，那button能點的地方就是到綁定手機頁面
 */
@Composable
fun ForumErrorDialogV2(
    type: ForumErrorDialogTypeV2,
    throwable: Throwable,
    onDismiss: () -> Unit,
    onClickBindingCellphone: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both helpers call stringResource, so they must run inside composition, and they run again on
    // each recomposition of this dialog.
    val title = getForumErrorDialogTitleV2(throwable, type)
    val content = getForumErrorDialogContentV2(throwable)

    // Only PhoneNotBindException wires onClickBindingCellphone, to the confirm button. Its cancel
    // button and every other branch end in onDismiss, so the binding callback can never fire for
    // other errors.
    when (throwable) {
        is PhoneNotBindException -> {
            ForumConfirmDialogV2(
                title = title,
                message = content,
                confirmText = stringResource(id = R.string.public_feature_feature_forumv2_go_to_bind),
                cancelText = stringResource(id = R.string.public_feature_feature_forumv2_cancel),
                onConfirm = onClickBindingCellphone,
                onCancel = onDismiss
            )
        }
        else -> {
            // The single acknowledge button is the only way out of this dialog besides whatever
            // dismissal ForumInfoDialogV2 itself handles, and it reports back through onDismiss.
            ForumInfoDialogV2(
                title = title,
                message = content,
                buttonText = stringResource(id = R.string.public_feature_feature_forumv2_i_got_it),
                onDismiss = onDismiss
            )
        }
    }
}

/**
 * Branches are tested top to bottom and the first matching type wins. Banned and not-enough-coin
 * errors share the generic server title with the fallback, and only their messages tell them
 * apart.
 */
@Composable
private fun getForumErrorDialogTitleV2(
    throwable: Throwable,
    type: ForumErrorDialogTypeV2
) = when {
    throwable is PhoneNotBindException -> {
        // The title resource is formatted with the action label, so a PostArticle failure inserts
        // the post-article label into the phone-binding title.
        stringResource(
            id = R.string.public_feature_feature_forumv2_error_phone_not_bind_title,
            getTextV2(type)
        )
    }

    throwable is ReachCreateArticleDailyLimitException -> {
        stringResource(id = R.string.public_feature_feature_forumv2_error_daily_limit_title)
    }

    throwable is BannedException ||
            throwable is NotEnoughPCoinException -> {
        stringResource(id = R.string.public_feature_feature_forumv2_error_server)
    }

    throwable is FailureException -> {
        stringResource(id = R.string.public_feature_feature_forumv2_error_send_failed)
    }

    else -> {
        stringResource(id = R.string.public_feature_feature_forumv2_error_server)
    }
}

/**
 * Follows the same branch order as the title lookup but gives BannedException and
 * NotEnoughPCoinException their own messages.
 */
@Composable
private fun getForumErrorDialogContentV2(
    throwable: Throwable
) = when {
    throwable is PhoneNotBindException -> {
        stringResource(id = R.string.public_feature_feature_forumv2_error_phone_not_bind_message)
    }

    throwable is ReachCreateArticleDailyLimitException -> {
        stringResource(id = R.string.public_feature_feature_forumv2_error_daily_limit_message)
    }

    throwable is BannedException -> {
        stringResource(id = R.string.public_feature_feature_forumv2_error_banned_message)
    }

    throwable is NotEnoughPCoinException -> {
        stringResource(id = R.string.public_feature_feature_forumv2_error_not_enough_pcoin_message)
    }

    throwable is FailureException -> {
        // A null message becomes empty here, so both null and "" take the fallback below.
        val message = throwable.message.orEmpty()
        // An empty message falls back to the generic send-failed text formatted with the
        // exception's code. For example, the preview's FailureException(message = "", code = 100)
        // shows that text with 100 filled in, while a non-empty message is shown unchanged.
        val value = message.ifEmpty {
            stringResource(
                id = R.string.public_feature_feature_forumv2_error_send_failed_message,
                throwable.code
            )
        }
        value
    }

    else -> {
        stringResource(id = R.string.public_feature_feature_forumv2_error_server_message)
    }
}


/**
 * The when covers all four shown enum values with no else branch, and General reuses the
 * post-article label rather than having its own.
 */
@Composable
private fun getTextV2(type: ForumErrorDialogTypeV2) = stringResource(
    id = when (type) {
        ForumErrorDialogTypeV2.AskQuestion -> {
            R.string.public_feature_feature_forumv2_ask_question
        }

        ForumErrorDialogTypeV2.PostArticle -> {
            R.string.public_feature_feature_forumv2_post_article
        }

        ForumErrorDialogTypeV2.Reply -> {
            R.string.public_feature_feature_forumv2_reply
        }

        ForumErrorDialogTypeV2.General -> {
            R.string.public_feature_feature_forumv2_post_article
        }
    }
)

/**
 * Every preview wraps the dialog in PublicFeatureTheme, passes no-op callbacks and uses
 * PostArticle as the action type.
 */
@Preview(showSystemUi = true, showBackground = false)
@Composable
private fun ForumPhoneNotBindExceptionDialogV2Preview() {
    PublicFeatureTheme {
        ForumErrorDialogV2(
            type = ForumErrorDialogTypeV2.PostArticle,
            throwable = PhoneNotBindException(),
            onDismiss = {},
            onClickBindingCellphone = {}
        )
    }
}

@Preview(showSystemUi = true, showBackground = false)
@Composable
private fun ForumBannedExceptionDialogV2Preview() {
    PublicFeatureTheme {
        ForumErrorDialogV2(
            type = ForumErrorDialogTypeV2.PostArticle,
            throwable = BannedException(),
            onDismiss = {},
            onClickBindingCellphone = {}
        )
    }
}

@Preview(showSystemUi = true, showBackground = false)
@Composable
private fun ForumNotEnoughPCoinExceptionDialogV2Preview() {
    PublicFeatureTheme {
        ForumErrorDialogV2(
            type = ForumErrorDialogTypeV2.PostArticle,
            throwable = NotEnoughPCoinException(),
            onDismiss = {},
            onClickBindingCellphone = {}
        )
    }
}

/**
 * The empty message makes this preview render the code-based fallback content instead of a
 * server-provided message.
 */
@Preview(showSystemUi = true, showBackground = false)
@Composable
private fun ForumFailureExceptionDialogV2Preview() {
    PublicFeatureTheme {
        ForumErrorDialogV2(
            type = ForumErrorDialogTypeV2.PostArticle,
            throwable = FailureException(
                message = "",
                code = 100
            ),
            onDismiss = {},
            onClickBindingCellphone = {}
        )
    }
}
