/*
 * Shows a one-button notice that the custom group name is empty, built on the shared common dialog
 * and reusing the create dialog's confirm label.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.create

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
fun CustomGroupNameHintDialog(
    isShow: Boolean,
    onConfirm: () -> Unit
) {
    // Visibility is owned by the caller, so onConfirm has to clear isShow or the dialog stays up.
    if(isShow.not()) return
    // Passing onConfirm as the dismiss handler too makes a back press or outside tap act the same
    // as confirming.
    PublicFeatureCommonDialog(
        text = stringResource(id = R.string.public_feature_ui_create_custom_group_dialog_name_empty_hint),
        confirmText = stringResource(id = R.string.public_feature_ui_create_custom_group_dialog_confirm),
        onConfirmClick = onConfirm,
        onDismissRequest = onConfirm
    )
}

@Preview
@Composable
private fun CustomGroupNameHintDialogPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        CustomGroupNameHintDialog(
            isShow = true
        ) {

        }
    }
}
