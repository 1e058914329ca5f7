/*
 * Makes http and https links in forum text bold, underlined and tappable. The regex finds each
 * link as a character range, and the builder extension uses those ranges to append plain text and
 * links to an AnnotatedString. Each link carries a string annotation under a tag. The modifier
 * maps a tap through the stored TextLayoutResult to a character offset and calls onClick only when
 * an annotation with that tag covers it. Taps do nothing while the layout state holds null.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.text.SpannedString
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
private fun ForumTextContentPreview() {
    PublicFeatureTheme(publicFeatureThemeType = publicFeatureThemeType) {
        ForumTextContent(contentText = SpannedString(fromHtml("[CMoneyShareTag][CMoneyClubStyleEnd][CMoneyShareTag][CMoneyClubStyleApp]Some\n#LOC 測試第一 #tag2 \n- 列表第一項\n- 列表第二項\n")), onClick = {})
    }
}

/**
 * 點擊位置落在 [linkTag] 標註的超鏈接上時，以該文字位置呼叫 [onClick]
 */
private fun Modifier.hyperlinkClickable(
    linkTag: String = "URL",
    layoutResult: MutableState<TextLayoutResult?>,
    onClick: (Int) -> Unit
): Modifier = composed {
    // Holds the latest onClick, so the remembered handler always calls the current lambda.
    val currentOnClick = rememberUpdatedState(onClick)
    val pointerInputModifier = remember(layoutResult, linkTag, currentOnClick) {
        PointerInputEventHandler {
            detectTapGestures { position ->
                layoutResult.value?.let { layout ->
                    val offset = layout.getOffsetForPosition(position)
                    // A zero-width query at the tapped offset finds only annotations that span
                    // that character, so taps on plain text are ignored.
                    if (layout.layoutInput.text.getStringAnnotations(linkTag, offset, offset).isNotEmpty()) {
                        currentOnClick.value(offset)
                    }
                }
            }
        }
    }
    // Keying on onClick restarts gesture detection whenever a different lambda is passed.
    Modifier.pointerInput(onClick, pointerInputModifier)
}

private val HYPERLINK_REGEX = "(http|https)://(\\S*)".toRegex()

/**
 * 從文字中找出 hyperlink 的區間
 *
 * @return 與每個超链接相對應的 [IntRange] 列表
 */
private fun CharSequence.extractHyperlinkRanges(): List<IntRange> {
    // Ranges come back in text order, do not overlap and have inclusive ends, which
    // appendHyperLinkAndText relies on.
    return HYPERLINK_REGEX.findAll(this).map { it.range }.toList()
}

/**
 * 將文字中有關 http 的超鏈接列出來
 *
 * @param text 要去找出所有超鏈接的文字內容
 * @param color 純文字部分的顏色
 * @param fontSize 整篇字的大小
 * @param links 文字中所擁有的所有超鏈接的區間
 * @param linkTag 此區域可供點選跳轉的識別
 * @param linkColor 超鏈接文字的顏色
 */
private fun AnnotatedString.Builder.appendHyperLinkAndText(
    text: CharSequence,
    color: Color,
    fontSize: TextUnit,
    links: List<IntRange>,
    linkTag: String,
    linkColor: Color,
) {
    // Start of the next plain segment not yet appended.
    var lastIndex = 0
    val span = SpanStyle(color = color, fontSize = fontSize)
    links.forEach { range ->
        withStyle(span) {
            append(text.subSequence(lastIndex, range.first).toString())
        }
        val url = text.substring(range)
        // The tag marks the link for the tap check, and the annotation stores the URL itself.
        pushStringAnnotation(
            tag = linkTag, // used as an identifier of this annotation
            annotation = url
        )
        withStyle(
            SpanStyle(
                color = linkColor,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline,
            )
        ) {
            append(url) // we want to display the url in the UI
        }
        pop() // pop() is required after a pushStringAnnotation() call
        // The range end is inclusive, so 11 + 1 = 12 points just past the link.
        lastIndex = range.last + 1
    }
    if (links.isEmpty()) {
        // With no links, the whole text gets the plain style.
        withStyle(style = span) {
            append(text.toString())
        }
    } else if(lastIndex != text.lastIndex) {
        withStyle(style = span) {
            append(text.subSequence(lastIndex, text.length).toString())
        }
    }
}
