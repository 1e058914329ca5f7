/*
 * Shows the create-custom-group dialog with a name already filled in, to preview the non-empty
 * state.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.create

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable

@Composable
fun CreateCustomGroupDialogNamedPreview() {
    CreateCustomGroupDialog(
        true,
        TextFieldState("\u6211\u7684\u65b0\u81ea\u9078\u80a1\u6e05\u55ae"),
        { },
        { }
    )
}
