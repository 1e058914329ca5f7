/*
 * Replaces the EditText's text and moves the cursor back to its old end position, clamped to the
 * new length.
 */
package com.privovio.publicfeature.order.ext

import android.widget.EditText
import kotlin.math.min

/**
 * 確保設置[text]之後，也保持原先的游標位置
 */
fun EditText.setTextWithSelection(text: String) {
    val selectionStart = selectionEnd
    setText(text)
    val textLength = if (text.isEmpty()) 0 else text.length
    setSelection(min(selectionStart, textLength))
}
