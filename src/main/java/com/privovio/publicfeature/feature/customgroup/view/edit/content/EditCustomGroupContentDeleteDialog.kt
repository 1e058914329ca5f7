/*
 * Builds a two-button confirmation dialog from string resources and hands all of its behaviour to
 * the caller's three callbacks.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Holds no state of its own: the dismiss request, the negative button and the confirm button each
 * call a separate lambda, so dismissing and cancelling can be handled differently.
 */
@Composable
internal fun EditCustomGroupContentDeleteDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // Each label is resolved with stringResource during composition, so the text follows the
    // current resource configuration.
    PublicFeatureCommonDialog(
        onDismissRequest = onDismiss,
        title = stringResource(id = R.string.public_feature_feature_custom_group_content_delete_confirm_dialog_title),
        text = stringResource(id = R.string.public_feature_feature_custom_group_content_delete_confirm_dialog_content),
        negativeText = stringResource(id = R.string.public_feature_feature_custom_group_content_delete_confirm_dialog_cancel),
        onNegativeClick = onCancel,
        confirmText = stringResource(id = R.string.public_feature_feature_custom_group_content_delete_confirm_dialog_confirm),
        onConfirmClick = onConfirm
    )
}

/**
 * Renders the dialog under ThemeType.ChipK with no-op lambdas, so its buttons do nothing in the
 * preview.
 */
@Preview(showBackground = true)
@Composable
private fun EditCustomGroupContentDeleteDialogPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        EditCustomGroupContentDeleteDialog(
            onDismiss = {},
            onConfirm = {},
            onCancel = {}
        )
    }
}
