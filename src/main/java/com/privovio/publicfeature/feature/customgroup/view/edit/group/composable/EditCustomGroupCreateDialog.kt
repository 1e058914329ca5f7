/*
 * Wraps the shared CreateCustomGroupDialog for the edit-custom-group screen and passes its
 * visibility flag, text state, callbacks and modifier through unchanged. The caller owns the
 * TextFieldState. Because onConfirm takes no arguments, the caller reads the entered name from
 * that state. Two previews show the dialog empty and with text already filled in.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group.composable

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.create.CreateCustomGroupDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * modifier defaults to Modifier and reaches the inner dialog as is.
 */
@Composable
fun EditCustomGroupCreateDialog(
    isShow: Boolean,
    textFieldState: TextFieldState,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CreateCustomGroupDialog(
        isShow = isShow,
        onDismiss = onDismiss,
        onConfirm = onConfirm,
        textFieldState = textFieldState,
        modifier = modifier,
    )
}

@Composable
@Preview(showBackground = true)
private fun EditCustomGroupCreateDialogEmptyPreview() {
    // Both previews use the ChipK theme and empty callbacks, so dismiss and confirm do nothing
    // there.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        EditCustomGroupCreateDialog(
            isShow = true,
            textFieldState = rememberTextFieldState(),
            onDismiss = {},
            onConfirm = {},
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun EditCustomGroupCreateDialogWithTextPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // initialText fills in a name to show the dialog as it looks with text entered.
        EditCustomGroupCreateDialog(
            isShow = true,
            textFieldState = rememberTextFieldState(
                initialText = "USER_DEFINED_NAME"
            ),
            onDismiss = {},
            onConfirm = {},
        )
    }
}
