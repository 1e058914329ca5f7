/*
 * Reveals an annotated string one character at a time, then calls back once it is fully shown. A
 * LaunchedEffect keyed on typingStatus writes growing prefixes into remembered state that the Text
 * reads, so each write recomposes with one more character. FINISH shows the whole content at once,
 * and any other status runs the timed loop. A status change cancels the running loop and starts
 * the effect again. Two previews render the typing and finished states.
 */
package com.privovio.publicfeature.feature.stockguru.view.typewriter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import kotlinx.coroutines.delay

/**
 * 打字機效果的文字顯示
 *
 * @param content 要顯示的文字內容
 * @param delayTimeInMillis 每個字顯示的延遲時間（毫秒）
 * @param onShowFullContent 顯示完整內容後的回調
 * @param typingStatus 打字機狀態
 * @param modifier modifier
 */
@Composable
fun TypewriterText(
    content: AnnotatedString,
    delayTimeInMillis: Long,
    onShowFullContent: () -> Unit,
    typingStatus: TypingStatus,
    modifier: Modifier = Modifier,
) {
    // Starts empty and survives recomposition, so it keeps the last prefix written until the next
    // write.
    val displayText = remember { mutableStateOf(AnnotatedString("")) }

    // Content is not a key, so new content with the same status does not restart the loop.
    LaunchedEffect(key1 = typingStatus) {
        val looper = content.withIndex()
        // Skips the animation: full text and callback right away, with no delay.
        if (typingStatus == TypingStatus.FINISH) {
            displayText.value = content
            onShowFullContent()
        } else {
            // For "abc" this shows "a...|", then "ab...|", then "abc", waiting delayTimeInMillis
            // after each, while empty content skips straight to the callback.
            looper.forEach { (index, _) ->
                val currentText = content.subSequence(0, index + 1)

                val annotatedString = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = ColorFFFFFFFF)) {
                        append("...|")
                    }
                }
                // The marker is dropped at the last index so the final text equals content
                // exactly.
                val text = currentText.plus(annotatedString).takeIf {
                    index < content.lastIndex
                } ?: currentText

                displayText.value = text
                delay(delayTimeInMillis)
            }
            // Reached only after the last delay, so a cancelled loop never calls back.
            onShowFullContent()
        }
    }

    // 顯示當前遞增的文字
    Text(
        modifier = modifier.testTagWithResourceId("content_text"),
        text = displayText.value,
        fontSize = 16.sp,
    )
}

@Composable
@Preview(
    widthDp = 350,
    showBackground = true,
)
/**
 * A zero delay makes the loop run without pauses.
 */
private fun TypewriterTextInTypingPreview() {
    PublicFeatureTheme {
        val content = buildAnnotatedString {
            withStyle(SpanStyle(color = ColorFFFFFFFF)) {
                append("這是模擬的股神推薦內容，請仔細...|")
            }
        }

        TypewriterText(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp))
                .background(ColorFF414141)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            content = content,
            delayTimeInMillis = 0,
            onShowFullContent = {},
            typingStatus = TypingStatus.TYPING,
        )
    }
}

@Composable
@Preview(
    widthDp = 350,
    showBackground = true,
)
/**
 * FINISH renders the full text on first composition.
 */
private fun TypewriterTextFinishPreview() {
    PublicFeatureTheme {
        val content = buildAnnotatedString {
            withStyle(SpanStyle(color = ColorFFFFFFFF)) {
                append("這是模擬的股神推薦內容，請仔細閱讀!")
            }
        }

        TypewriterText(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp))
                .background(ColorFF414141)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            content = content,
            delayTimeInMillis = 0,
            onShowFullContent = {},
            typingStatus = TypingStatus.FINISH,
        )
    }
}
