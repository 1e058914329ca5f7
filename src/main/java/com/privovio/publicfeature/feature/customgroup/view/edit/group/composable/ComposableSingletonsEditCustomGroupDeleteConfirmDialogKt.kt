/*
 * Provides ready-made composable lambdas for the delete-confirm dialog. One renders
 * EditCustomGroupDeleteConfirmDialog with a DeleteConfirmDialogState built from true and a
 * two-item ID list, plus no-op callbacks. Two RowScope lambdas render the cancel and confirm
 * labels with an identical text style, so a change to size, weight or line height must be made in
 * both.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiState
import com.privovio.publicfeature.ui.foundation.extension.textDp

/** 群組管理模式 刪除這個群組 確認 Dialog Preview 快照 ComposableSingleton. */
object ComposableSingletonsEditCustomGroupDeleteConfirmDialogKt {
    val `deleteConfirmDialog`: @Composable () -> Unit = {
        EditCustomGroupDeleteConfirmDialog(
            EditCustomGroupUiState.DeleteConfirmDialogState(true, listOf("1", "2")),
            {},
            {},
        )
    }

    /**
     * The RowScope receiver means this label can only be invoked inside a Row-style content slot,
     * and its text comes from string resources, so it follows the device locale.
     */
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.public_feature_feature_custom_group_delete_confirm_dialog_cancel),
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
        )
    }

    val confirmButton: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.public_feature_feature_custom_group_delete_confirm_dialog_confirm),
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
        )
    }
}
