/*
 * Renders forum text in which web URLs whose host matches an entry of FORUM_LINK_WHITE_LIST_V2 are
 * colored, underlined and tagged with their URL, so a tap at a character offset goes to
 * onClickLink or else to onClickText. The styled string is built once per text and color and held
 * in displayedText. When maxLines is set and the first layout overflows, onTextLayout swaps in a
 * shortened copy that ends with the read-more suffix. Click lookup reads displayedText, so it
 * always matches the version on screen.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.text

import android.net.Uri
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.forum.view.common.text.whiteListHost
import com.privovio.publicfeature.feature.forumv2.model.whitelist.FORUM_LINK_WHITE_LIST_V2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Appended after truncation with its own color and size; it carries no URL annotation, so tapping
 * it falls through to onClickText.
 */
private const val READ_MORE_TEXT_V2 = "...繼續閱讀"
/**
 * Key shared by the annotation writer and the click lookup; if the two ever differ, link taps are
 * never found.
 */
private const val WHITE_LIST_URL_TAG_V2 = "ForumWhiteListUrlV2"

/**
 * 具有白名單功能的文字顯示
 *
 * 特性:
 * - 將白名單網域的 URL 以連結色加底線顯示
 * - 點擊白名單連結執行 onClickLink
 * - 點擊其他內容執行 onClickText
 *
 * @param text The text to be displayed.
 * @param onClickLink A lambda to be invoked when a whitelisted link is clicked.
 * @param modifier The modifier to be applied to the composable.
 * @param fontSize The font size.
 * @param maxLines The maximum number of lines.
 * @param onClickText A lambda to be invoked when non-link content is clicked.
 */
@Composable
fun ForumWhiteListLinkifyTextV2(
    text: String,
    onClickLink: (String) -> Unit,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    maxLines: Int? = null,
    onClickText: (() -> Unit)? = null
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    val textAndIconBadgeColor = extensionColorScheme.textAndIconBadge
    val textAndIconTertiaryColor = extensionColorScheme.textAndIconTertiary
    // Size used only for the read-more suffix; the body text uses fontSize.
    val readMoreLink = 14.textDp

    // 預先建立 annotated 字串
    val richString = remember(text, textAndIconBadgeColor) {
        text.toWhiteListLinkAnnotatedStringV2(textAndIconBadgeColor)
    }

    // 用於截斷文字的 state
    val displayedText = remember(text, maxLines, textAndIconBadgeColor) {
        // Keyed on maxLines as well as text and color, so a new line limit restores the full
        // richString and lets truncation be measured again.
        mutableStateOf(richString)
    }

    // Makes the truncation swap happen once, so the relayout of the shortened text cannot shorten
    // it again; it resets under the same keys as displayedText.
    val isTextTruncated = remember(text, maxLines, textAndIconBadgeColor) { mutableStateOf(false) }

    val textStyle = TextStyle(
        color = extensionColorScheme.textAndIconPrimary,
        fontSize = fontSize,
        letterSpacing = 0.4.sp,
        lineHeight = 1.5.em
    )

    // 文字排版後若超出行數則截斷並附加「...繼續閱讀」
    val onTextLayout: (TextLayoutResult) -> Unit =
        remember(maxLines, displayedText, text, textAndIconBadgeColor, textAndIconTertiaryColor, readMoreLink) {
            { textLayoutResult ->
                val maxLine = maxLines
                // With maxLines null, or once truncated, layouts pass through unchanged.
                if (maxLine != null && textLayoutResult.hasVisualOverflow && !isTextTruncated.value) {
                    isTextTruncated.value = true
                    val lineIndex = maxLine - 1
                    // A maxLines of zero or less gives a negative index, so the flag is set but
                    // the text is left as is.
                    if (lineIndex >= 0 && lineIndex < textLayoutResult.lineCount) {
                        val lineEnd = textLayoutResult.getLineEnd(lineIndex, visibleEnd = true)
                        // Backs off 10 characters from the visible end of the last allowed line to
                        // make room for the suffix; lineEnd 85 gives 75, and lineEnd 6 gives 0,
                        // which leaves only the suffix.
                        val truncateEnd = (lineEnd - 10).coerceAtLeast(0)
                        // Rebuilds from the raw text instead of slicing richString, so link
                        // detection runs again on the cut string; a URL cut partway may lose its
                        // host or its whitelist match.
                        displayedText.value = buildTruncatedTextV2(
                            originalText = text,
                            truncateOffset = truncateEnd,
                            linkColor = textAndIconBadgeColor,
                            readMoreColor = textAndIconTertiaryColor,
                            readMoreFontSize = readMoreLink
                        )
                    }
                }
            }
        }

    // 處理點擊
    val onClick: (Int) -> Unit = remember(displayedText, onClickLink, onClickText) {
        { offset ->
            val url = displayedText.value.getStringAnnotations(WHITE_LIST_URL_TAG_V2, offset, offset)
                .firstOrNull()?.item
            // A URL is found only when the offset falls inside a whitelisted range of the current
            // displayedText.
            if (url != null) {
                onClickLink(url)
            } else {
                onClickText?.invoke()
            }
        }
    }

    // A null maxLines becomes Int.MAX_VALUE, which means no line limit and no truncation.
    ClickableText(
        text = displayedText.value,
        modifier = modifier.testTagWithResourceId("article_content_textView"),
        style = textStyle,
        softWrap = true,
        overflow = TextOverflow.Clip,
        maxLines = maxLines ?: Int.MAX_VALUE,
        onTextLayout = onTextLayout,
        onClick = onClick
    )
}

/**
 * Extension: Convert a String to an AnnotatedString, styling and annotating links whose host is whitelisted.
 */
private fun String.toWhiteListLinkAnnotatedStringV2(
    linkColor: Color
): AnnotatedString = buildAnnotatedString {
    // The appended text is the input verbatim, so span offsets from the SpannableString of the
    // same string map directly onto it.
    append(this@toWhiteListLinkAnnotatedStringV2)

    // 使用 Android 原生 Linkify 偵測 URL
    val spannable = SpannableString(this@toWhiteListLinkAnnotatedStringV2)
    // Only WEB_URLS are detected; emails and phone numbers stay plain.
    Linkify.addLinks(spannable, Linkify.WEB_URLS)

    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val url = span.url ?: return@forEach
        // Spans with no URL or no parsed host are skipped and stay plain text.
        val host = Uri.parse(url)?.host ?: return@forEach

        // 僅對白名單 URL 套用樣式
        if (FORUM_LINK_WHITE_LIST_V2.any { it.whiteListHost().equals(host, ignoreCase = true) }) {
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            addStyle(
                style = SpanStyle(
                    color = linkColor,
                    textDecoration = TextDecoration.Underline
                ),
                start = start,
                end = end
            )
            // Stores Linkify's URL string, which is what onClickLink receives.
            addStringAnnotation(
                tag = WHITE_LIST_URL_TAG_V2,
                annotation = url,
                start = start,
                end = end
            )
        }
    }
}

/**
 * Builds a truncated AnnotatedString with a "...繼續閱讀" suffix.
 */
private fun buildTruncatedTextV2(
    originalText: String,
    truncateOffset: Int,
    linkColor: Color,
    readMoreColor: Color,
    readMoreFontSize: TextUnit
): AnnotatedString = buildAnnotatedString {
    // coerceAtMost keeps an offset past the end from throwing.
    val truncated = originalText.substring(0, truncateOffset.coerceAtMost(originalText.length))
    // 重用主要的連結解析邏輯
    append(truncated.toWhiteListLinkAnnotatedStringV2(linkColor))

    // 附加「...繼續閱讀」
    val readMoreStart = length
    append(READ_MORE_TEXT_V2)
    addStyle(
        style = SpanStyle(
            color = readMoreColor,
            fontSize = readMoreFontSize
        ),
        start = readMoreStart,
        end = length
    )
}

/**
 * No maxLines is given, so the preview never shows the truncation path.
 */
@Preview
@Composable
private fun ForumWhiteListLinkifyTextV2Preview() {
    PublicFeatureTheme {
        ForumWhiteListLinkifyTextV2(
            text = "包含白名單網址測試: https://www.youtube.com/watch?v=abc 以及測試",
            onClickLink = {},
            onClickText = {},
            fontSize = 13.sp
        )
    }
}
