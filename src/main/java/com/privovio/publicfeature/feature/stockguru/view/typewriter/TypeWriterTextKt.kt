/*
 * Shows an AnnotatedString with a typewriter effect. A coroutine keyed on typingStatus reveals the
 * content one character at a time and adds a white cursor suffix. Each step is written into
 * remembered state, which Text reads on recomposition. In the FINISH state the full content is
 * shown at once. Both paths end by calling onShowFullContent. Two private previews show the typing
 * and finished states.
 */
package com.privovio.publicfeature.feature.stockguru.view.typewriter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

import kotlinx.coroutines.delay

@Composable
public fun TypewriterText(
  content: AnnotatedString,
  delayTimeInMillis: Long,
  onShowFullContent: () -> Unit,
  typingStatus: TypingStatus,
  modifier: Modifier = Modifier.Companion,
): Unit {
  // The state starts empty and survives recomposition. Neither it nor the effect is keyed on
  // content, so a new content value only takes effect when typingStatus changes.
  val currentText: MutableState<AnnotatedString> = remember {
    mutableStateOf(AnnotatedString(""), structuralEqualityPolicy())
  }
  // Changing typingStatus cancels any running loop and starts a new one, which always begins again
  // from the first character.
  LaunchedEffect(typingStatus, {
    if (typingStatus === TypingStatus.FINISH) {
      currentText.value = content
      onShowFullContent()
      return@LaunchedEffect
    } else {
      // Example: content "abc" shows "a...|", then "ab...|", then "abc" with no cursor, waiting
      // delayTimeInMillis after each step, including the last. subSequence keeps the spans of the
      // content.
      content.forEachIndexed { index: Int, _: Char ->
        val endIndex: Int = index + 1
        val typingText: AnnotatedString = content.subSequence(startIndex = 0, endIndex =
            endIndex) + buildAnnotatedString({
          val styleIndex: Int = pushStyle(SpanStyle(color = ColorFFFFFFFF))
          try {
            append("...|")
          } finally {
            pop(styleIndex)
          }
        }
        )
        // Show a cursor while typing, but not after the last character.
        if (index < content.lastIndex) {
          currentText.value = typingText
        }
        else {
          currentText.value = content.subSequence(startIndex = 0, endIndex = endIndex)
        }
        // delay suspends here, so a restart of the effect stops the loop at this point.
        delay(delayTimeInMillis)
      }
      // This runs only after every character has been shown. With empty content the loop body
      // never runs, and the displayed text stays as it was.
      onShowFullContent()
    }
  })
  // The test tag lets UI tests find this text.
  Text(text = currentText.value,
      modifier = modifier.testTagWithResourceId("content_text"),
      fontSize = 16.sp)
}

@Composable
private fun TypewriterTextInTypingPreview(): Unit {
  PublicFeatureTheme {
    // The sample text already ends with the same suffix that the typing loop appends.
    val text: String = "這是模擬的股神推薦內容，請仔細...|"
    TypewriterText(content = buildAnnotatedString({
        val styleIndex: Int = pushStyle(SpanStyle(color = ColorFFFFFFFF))
        try {
          append(text)
        } finally {
          pop(styleIndex)
        }
      }
    ), delayTimeInMillis = 0L, onShowFullContent = {  }, typingStatus = TypingStatus.TYPING,
        modifier = Modifier.Companion
          .fillMaxWidth()
          .clip(RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp))
          .background(color = ColorFF414141)
          .padding(horizontal = 12.dp, vertical = 8.dp))
  }
}

@Composable
private fun TypewriterTextFinishPreview(): Unit {
  PublicFeatureTheme {
    // Reuses the shared finished-state lambda, wrapped in the theme.
    ComposableSingletonsTypeWriterTextKt.finishPreviewContent()
  }
}
