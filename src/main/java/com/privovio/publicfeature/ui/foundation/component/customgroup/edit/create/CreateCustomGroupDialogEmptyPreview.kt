/*
 * Shows the create-custom-group dialog with an empty name field and callbacks that do nothing.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.create

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable

@Composable
fun CreateCustomGroupDialogEmptyPreview() {
    // The arguments are positional: true, a fresh empty TextFieldState, then two no-op lambdas.
    CreateCustomGroupDialog(
        true,
        TextFieldState(),
        { },
        { }
    )
}
