/*
 * Holds fixed composable lambdas for the rename dialog. Three of them show
 * EditCustomGroupRenameDialog as visible with remembered no-op confirm and dismiss callbacks. They
 * differ only in the starting text of the name field: empty, a short sample name, or a long name
 * passed through a 50-character cut. Two RowScope lambdas supply the cancel and confirm button
 * labels in one shared text style.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.ui.foundation.extension.textDp

internal object `ComposableSingletons$EditCustomGroupRenameDialogKt` {
    /**
     * Empty field, showing the dialog before the user types a name.
     */
    internal val `lambda$-712044130`: @Composable () -> Unit = {
        val dialogState = TextFieldState()
        val onRenameClick = remember { { } }
        val onDismissRequest = remember { { } }
        EditCustomGroupRenameDialog(
            visible = true,
            dialogState = dialogState,
            onConfirmClick = onRenameClick,
            onDismiss = onDismissRequest
        )
    }

    /**
     * The field starts with a short existing name, as when an existing group is being renamed.
     */
    internal val `lambda$2013971170`: @Composable () -> Unit = {
        val dialogState = TextFieldState("自選股清單 1")
        val onRenameClick = remember { { } }
        val onDismissRequest = remember { { } }
        EditCustomGroupRenameDialog(
            visible = true,
            dialogState = dialogState,
            onConfirmClick = onRenameClick,
            onDismiss = onDismissRequest
        )
    }

    /**
     * Long-name case: the field is seeded with the result of a 50-character cut rather than the
     * raw text.
     */
    internal val `lambda$63456545`: @Composable () -> Unit = {
        val originalText =
            "這是一個超過五十個字元長度限制的群組名稱測試文字，用來驗證截斷行為是否正確生效"
        val truncatedText =
            originalText.take(50)
        val dialogState = TextFieldState(truncatedText)
        val onRenameClick = remember { { } }
        val onDismissRequest = remember { { } }

        // When: 畫面渲染時，重新命名對話框應該可以顯示
        EditCustomGroupRenameDialog(
            visible = true,
            dialogState = dialogState,
            onConfirmClick = onRenameClick,
            onDismiss = onDismissRequest
        )
    }

    /**
     * Cancel label; it uses the same 16 size, medium weight and 1.2 em line height as the delete
     * dialog's labels.
     */
    internal val `lambda$-465248677`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.public_feature_feature_custom_group_rename_dialog_cancel),
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }

    /**
     * Confirm label, styled the same as the cancel label so both buttons match.
     */
    internal val `lambda$1691694482`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.public_feature_feature_custom_group_rename_dialog_confirm),
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }
}
