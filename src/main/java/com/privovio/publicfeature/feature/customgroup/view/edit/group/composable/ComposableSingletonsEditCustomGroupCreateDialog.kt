/*
 * Holds two fixed composable lambdas that show EditCustomGroupCreateDialog as visible with no-op
 * create and dismiss callbacks, one with an empty name field and one with a prefilled sample name.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group.composable

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal object `ComposableSingletons$EditCustomGroupCreateDialogKt` {
    /**
     * Empty case: an empty TextFieldState renders the dialog before anything is typed. Remembering
     * the empty lambdas keeps the same callback instances across recompositions.
     */
    internal val `lambda$-1022449314`: @Composable () -> Unit = {
        val dialogState = TextFieldState()
        val onCreateClick = remember { { } }
        val onDismissRequest = remember { { } }

        EditCustomGroupCreateDialog(
            visible = true,
            dialogState = dialogState,
            onCreateClick = onCreateClick,
            onDismiss = onDismissRequest
        )
    }

    /**
     * Same setup as the empty case, but the field starts with the sample group name.
     */
    internal val `lambda$2083586662`: @Composable () -> Unit = {
        val dialogState = TextFieldState("我的新自選股清單")
        val onCreateClick = remember { { } }
        val onDismissRequest = remember { { } }
        EditCustomGroupCreateDialog(
            visible = true,
            dialogState = dialogState,
            onCreateClick = onCreateClick,
            onDismiss = onDismissRequest
        )
    }
}
