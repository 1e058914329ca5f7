/*
 * Holds a preview lambda that draws TypewriterText already in the FINISH state, so the whole white
 * sample text appears at once with no typing animation. TypewriterTextFinishPreview calls it
 * inside the theme.
 */
package com.privovio.publicfeature.feature.stockguru.view.typewriter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

object ComposableSingletonsTypeWriterTextKt {
  /**
   * A zero delay and an empty callback are enough here, because FINISH skips the per-character
   * loop entirely.
   */
  internal val finishPreviewContent: @Composable () -> Unit = {
    TypewriterText(
      content = buildAnnotatedString({
        val styleIndex: Int = pushStyle(SpanStyle(color = ColorFFFFFFFF))
        try {
          append("這是模擬的股神推薦內容，請仔細閱讀!")
        } finally {
          // Popping in finally keeps the style stack balanced even if append throws.
          pop(styleIndex)
        }
      }),
      delayTimeInMillis = 0L,
      onShowFullContent = {  },
      typingStatus = TypingStatus.FINISH,
      modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(
          topStart = 0.dp,
          topEnd = 8.dp,
          bottomEnd = 8.dp,
          bottomStart = 8.dp
        ))
        .background(ColorFF414141)
        .padding(
          horizontal = 12.dp,
          vertical = 8.dp
        ),
    )
  }
}
