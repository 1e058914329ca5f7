/*
 * Wraps the ID card number input in a full-width box that is aligned to the start and centred
 * vertically, and draws a grey hint behind the editable text. It reads the field's TextFieldState,
 * so recomposition shows or hides the hint as the text changes.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999

/**
 * Shows a placeholder while the ID card number field is empty.
 */
internal class PocketLoginIdNumberDecorator(
    private val state: TextFieldState,
) : TextFieldDecorator {
    @Composable
    override fun Decoration(
        innerTextField: @Composable () -> Unit
    ) {
        // Both the hint and the inner field are placed at CenterStart, so they overlap on the same
        // spot.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            // isEmpty is true only at length zero, so a single space already hides the hint.
            if (state.text.isEmpty()) {
                Text(
                    text = stringResource(id = R.string.pocket_please_input_id_card_number),
                    fontSize = 15.sp,
                    lineHeight = 1.2.em,
                    color = ColorFF999999,
                )
            }
            // Called after the hint so the input draws on top of it. Leaving it out would hide the
            // user's input entirely.
            innerTextField()
        }
    }
}
