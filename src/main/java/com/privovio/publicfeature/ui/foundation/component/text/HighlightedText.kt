/*
 * Builds an AnnotatedString that styles each case-insensitive match of the search text with the
 * highlight colour, then passes it to Material Text along with the base colour and font settings.
 */
package com.privovio.publicfeature.ui.foundation.component.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit

/**
 * Draws [text] in [textColor] with every occurrence of [searchText] (ignoring case) in
 * [highlightTextColor]; a blank [searchText] highlights nothing.
 */
@Composable
fun HighlightedText(
    text: String,
    searchText: String,
    textColor: Color,
    highlightTextColor: Color,
    modifier: Modifier = Modifier,
    textDp: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    lineHeightEm: TextUnit = TextUnit.Unspecified
) {
    // Only the inputs that change the built string are keys; textColor and the font settings go to
    // Text directly, so changing them does not rebuild the string.
    val annotated = remember(text, searchText, highlightTextColor) {
        buildAnnotatedString {
            var start = 0
            // The blank check also covers an empty search, which would otherwise match at the same
            // index forever without advancing start.
            while (searchText.isNotBlank()) {
                val index = text.indexOf(searchText, startIndex = start, ignoreCase = true)
                if (index < 0) break
                append(text.substring(start, index))
                withStyle(SpanStyle(color = highlightTextColor)) {
                    append(text.substring(index, index + searchText.length))
                }
                // Scanning resumes after the whole match, so matches never overlap: "aaa" searched
                // for "aa" highlights positions 0–1 and leaves the last "a" plain.
                start = index + searchText.length
            }
            // Appends the text after the last match, or the whole text when there was no match or
            // the search was blank.
            append(text.substring(start))
        }
    }
    Text(
        text = annotated,
        modifier = modifier,
        color = textColor,
        fontSize = textDp,
        fontWeight = fontWeight,
        lineHeight = lineHeightEm
    )
}
