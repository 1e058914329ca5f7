/*
 * Supplies composable lambdas that render EditCustomGroupRenameDialog with a RenameDialogState
 * built from true and no-op callbacks. They vary only the starting TextFieldState: one with no
 * text, one with a short name, and one with a long name passed through take(50). Two RowScope
 * lambdas render the cancel and confirm labels, using the same 16-size, medium-weight, 1.2em style
 * as the delete dialog's labels.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiState
import com.privovio.publicfeature.ui.foundation.extension.textDp

/** 群組管理模式 group name Dialog Preview 快照 ComposableSingleton. */
object ComposableSingletonsEditCustomGroupRenameDialogKt {
    val `renameDialogDefault`: @Composable () -> Unit = {
        EditCustomGroupRenameDialog(
            EditCustomGroupUiState.RenameDialogState(true),
            TextFieldState(),
            {},
            {},
        )
    }

    val `renameDialogNamed`: @Composable () -> Unit = {
        val namedState = TextFieldState("自選股清單 1")
        EditCustomGroupRenameDialog(
            EditCustomGroupUiState.RenameDialogState(true),
            namedState,
            {},
            {},
        )
    }

    val `renameDialogLongName`: @Composable () -> Unit = {
        // 長名稱：截斷至 50 字元
        val longName = "這是一個超過五十個字元長度限制的群組名稱測試文字，用來驗證截斷行為是否正確生效"
        val longNameState = TextFieldState(longName.take(50))
        EditCustomGroupRenameDialog(
            EditCustomGroupUiState.RenameDialogState(true),
            longNameState,
            {},
            {},
        )
    }

    /**
     * This matches the delete dialog's cancel label in style and layout, and only the string
     * resource ID is different, so keep the two in step when restyling.
     */
    val renameCancelButton: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.public_feature_feature_custom_group_rename_dialog_cancel),
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
        )
    }

    val renameConfirmButton: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.public_feature_feature_custom_group_rename_dialog_confirm),
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
        )
    }
}
