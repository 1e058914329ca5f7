/*
 * Holds one composable lambda that shows BaseTextField with its own saved text state, so typing
 * updates the field while a click does nothing.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue

internal object `ComposableSingletons$BaseTextFieldKt` {

    /**
     * rememberSaveable with TextFieldValue.Saver keeps the text and selection across recreation,
     * and onValueChange writes each edit back to trigger recomposition.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    internal val `lambda$363568809`: @Composable () -> Unit = {
        var value by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }

        BaseTextField(
            value = value,
            onValueChange = { value = it },
            onClick = { }
        )
    }
}
