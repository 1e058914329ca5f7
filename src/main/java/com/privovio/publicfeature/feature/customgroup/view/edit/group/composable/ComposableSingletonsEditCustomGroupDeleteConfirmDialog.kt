/*
 * Holds fixed composable lambdas for the delete-confirm dialog. One shows
 * EditCustomGroupDeleteConfirmDialog as visible with remembered no-op confirm and dismiss
 * callbacks. The other two are RowScope button contents for the confirm and cancel labels, and
 * both use the same text style.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.ui.foundation.extension.textDp

internal object `ComposableSingletons$EditCustomGroupDeleteConfirmDialogKt` {
    internal val `lambda$-52800413`: @Composable () -> Unit = {
        val onConfirmClick = remember { { } }
        val onDismissRequest = remember { { } }

        EditCustomGroupDeleteConfirmDialog(
            visible = true,
            onConfirmClick = onConfirmClick,
            onDismiss = onDismissRequest
        )
    }

    /**
     * Confirm label with the RowScope receiver, so it can be passed as a button's row content. The
     * line height is 1.2 em of the 16 font size, which gives 19.2 in the same unit.
     */
    internal val `lambda$-152046874`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.public_feature_feature_custom_group_delete_confirm_dialog_confirm),
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }

    /**
     * Cancel label with exactly the confirm label's size, weight and line height, so the two
     * buttons match.
     */
    internal val `lambda$1642038781`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.public_feature_feature_custom_group_delete_confirm_dialog_cancel),
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }
}
