/*
 * Renders the title field of the forum post editor as one item of a lazy list: a multi-line text
 * input, followed when needed by a warning line. Every value comes through the constructor, so the
 * caller owns the title state. Edits and taps go out through onTitleChange and onTitleClick, and
 * the field shows whatever titleValue it receives on the next composition.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.ForumPostEditorDisplayText

/**
 * editor 標題 item
 */
internal class ForumPostEditorTitleItem(
    private val displayText: ForumPostEditorDisplayText,
    private val titleValue: TextFieldValue,
    private val wordColor: Color,
    private val hintColor: Color,
    private val maxTitleLines: Int,
    private val cursorColor: Color,
    private val titleFontSize: TextUnit,
    private val onTitleChange: (TextFieldValue) -> Unit,
    private val onTitleClick: () -> Unit,
    private val errorTitleColor: Color,
    private val errorTitleFontSize: TextUnit,
    private val maxTitleWordCount: Int
) {

    /**
     * Declared as an extension on LazyItemScope, so it can only be invoked from inside a lazy list
     * item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            modifier = Modifier.padding(top = 12.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // singleLine is false but lines are capped at maxTitleLines, so long titles wrap up to
            // that many lines before the cap applies; the placeholder comes from
            // displayText.titleHint.
            TextInput(
                state = titleValue,
                wordColor = wordColor,
                hintText = displayText.titleHint,
                hintColor = hintColor,
                singleLine = false,
                maxLines = maxTitleLines,
                cursorColor = cursorColor,
                fontSize = titleFontSize,
                onTextChange = { value -> onTitleChange(value) },
                onClick = onTitleClick
            )
            // The titleUpToLimitHint warning is drawn in the error color and size only while
            // isTitleTypable returns true for the current title value and maxTitleWordCount;
            // otherwise the column holds just the input.
            if (isTitleTypable(titleValue, maxTitleWordCount)) {
                Text(
                    text = displayText.titleUpToLimitHint,
                    color = errorTitleColor,
                    fontSize = errorTitleFontSize
                )
            }
        }
    }
}
