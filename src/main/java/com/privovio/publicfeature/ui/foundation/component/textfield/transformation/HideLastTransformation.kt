/*
 * Masks the last n displayed characters of a text field with maskChar; text shorter than n shows
 * unmasked.
 */
package com.privovio.publicfeature.ui.foundation.component.textfield.transformation

import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer

// 遮蔽後n位
internal class HideLastTransformation(
    private val n: Int,
    private val maskChar: String = "*"
) :
    OutputTransformation {
    override fun TextFieldBuffer.transformOutput() {
        if (length >= n) {
            revertAllChanges()
            // With n = 3, "12345" displays as "12***".
            replace(length - n, length, maskChar.repeat(n))
        }
    }
}
