package com.privovio.publicfeature.utils.android.extension

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * Appends [text] shown in [color] and returns this builder for chaining.
 */
fun SpannableStringBuilder.appendWithColor(text: CharSequence, @ColorInt color: Int): SpannableStringBuilder =
    append(text, ForegroundColorSpan(color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
