/*
 * Supplies Compose OutputTransformation objects that change only how a numeric text field's
 * content is displayed, leaving the edited text untouched. Each one parses the original text and,
 * if parsing succeeds, replaces the whole visible buffer with the result of toNumberFormat. Text
 * that doesn't parse, such as an empty field or "12a", is shown as typed. The average-cost variant
 * is keyed on focus, so a new transformation is produced whenever focus changes.
 */
package com.privovio.publicfeature.feature.inventory.view.common

import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.math.RoundingMode
import com.privovio.publicfeature.utils.extension.toNumberFormat

@Composable
fun rememberAverageCostOutputTransformation(isFocused: Boolean): OutputTransformation? =
    remember(isFocused) {
        // While editing the raw text is shown unformatted
        if (isFocused) {
            // With no transformation, the user edits exactly what is displayed, without formatting
            // shifting the characters under the caret.
            null
        } else {
            object : OutputTransformation {
                override fun TextFieldBuffer.transformOutput() {
                    val value = originalText.toString().toDoubleOrNull()
                    if (value != null) {
                        val formatted = value.toNumberFormat(
                            decimalPointPlaceholderCount = 2,
                            decimalPointFillZeroCount = 0,
                            roundingMode = RoundingMode.DOWN,
                            wholeNumberFillZeroCount = 0,
                        )
                        // Replacing the range from 0 to length swaps the entire display, so the
                        // formatted text may be longer or shorter than the typed text.
                        replace(0, length, formatted)
                    }
                }
            }
        }
    }

@Composable
fun rememberShareOutputTransformation(): OutputTransformation =
    remember {
        object : OutputTransformation {
            override fun TextFieldBuffer.transformOutput() {
                // Parsed as a Long, so input with a decimal point, such as "1.5", fails and is
                // shown unformatted.
                val value = originalText.toString().toLongOrNull()
                if (value != null) {
                    val formatted = value.toNumberFormat(
                        decimalPointFillZeroCount = 0,
                        roundingMode = RoundingMode.DOWN,
                    )
                    replace(0, length, formatted)
                }
            }
        }
    }

@Composable
fun rememberPriceOutputTransformation(): OutputTransformation =
    remember {
        object : OutputTransformation {
            override fun TextFieldBuffer.transformOutput() {
                val value = originalText.toString().toDoubleOrNull()
                if (value != null) {
                    val formatted = value.toNumberFormat(
                        decimalPointFillZeroCount = 0,
                    )
                    replace(0, length, formatted)
                }
            }
        }
    }
