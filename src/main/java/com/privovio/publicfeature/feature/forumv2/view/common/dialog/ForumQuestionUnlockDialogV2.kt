/*
 * Builds a dialog that asks the user to confirm unlocking a forum question, and shows the user's
 * point balance when it is known. The message text is put together first. It is then passed, with
 * fixed title and button strings, to ForumConfirmDialogV2, which calls onConfirm or onCancel.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
fun ForumQuestionUnlockDialogV2(
    pPointBalance: Int?,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // The balance line is optional. With a null balance the message is only the confirm text. With
    // a balance of 100 it is the confirm text, a line break, then the balance string formatted
    // with 100.
    val content = buildString {
        append(stringResource(id = R.string.public_feature_feature_forumv2_interested_confirm_message))
        if (pPointBalance != null) {
            appendLine()
            append(
                stringResource(
                    id = R.string.public_feature_feature_forumv2_my_ppoint_balance,
                    pPointBalance
                )
            )
        }
    }
    ForumConfirmDialogV2(
        title = stringResource(id = R.string.public_feature_feature_forumv2_interested_confirm_title),
        message = content,
        cancelText = stringResource(id = R.string.public_feature_feature_forumv2_cancel),
        confirmText = stringResource(id = R.string.public_feature_feature_forumv2_interested_confirm_button),
        onCancel = onCancel,
        onConfirm = onConfirm
    )
}

@Preview
@Composable
private fun ForumQuestionUnlockDialogV2Preview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        ForumQuestionUnlockDialogV2(
            pPointBalance = 100,
            onConfirm = {},
            onCancel = {}
        )
    }
}
