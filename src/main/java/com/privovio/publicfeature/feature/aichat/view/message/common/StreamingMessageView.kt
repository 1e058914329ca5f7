/*
 * Draws a chat bubble that shows text still being streamed, always followed by "...", so the
 * reader sees the message has not finished. The public composable takes the text received so far
 * and an optional modifier. The preview shows it inside the app theme with sample text.
 */
package com.privovio.publicfeature.feature.aichat.view.message.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 流式文字訊息 UI。
 */
@Composable
fun StreamingMessageView(
    streamingText: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes before clip, background and padding, so any size or padding it
    // adds sits outside the dark rounded area. The top-start corner stays square.
    Column(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 8.dp,
                    bottomEnd = 8.dp,
                    bottomStart = 8.dp
                )
            )
            .background(ColorFF333333)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The three dots are appended to whatever arrives, so an empty streamingText still shows
        // "...".
        Text(
            modifier = Modifier.testTagWithResourceId("ai_chat_streaming_message_textView"),
            text = "$streamingText...",
            color = ColorFFD9D9D9,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em
        )
    }
}

/**
 * Used only for design-time preview, where the sample sentence appears with the trailing ellipsis.
 */
@Preview
@Composable
private fun StreamingMessageViewPreview() {
    PublicFeatureTheme {
        StreamingMessageView(
            streamingText = "這是一段流式輸出的文字"
        )
    }
}
