/*
 * Turns plain text into clickable text in which only web links whose host matches an entry of
 * FORUM_LINK_WHITE_LIST are styled and made tappable. toWhiteListLinkAnnotatedString lets Linkify
 * find URL spans in a SpannableString. It copies the range of each allowed link into an
 * AnnotatedString as a blue underline and a string annotation under WHITE_LIST_URL_TAG. On a tap,
 * the offset from ClickableText is matched against those annotations, and the stored URL goes to
 * onClickLink. Taps on plain text or on links not in the list do nothing.
 */
package com.privovio.publicfeature.feature.forum.view.common.text

import android.net.Uri
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit

import com.privovio.publicfeature.feature.forum.model.whitelist.FORUM_LINK_WHITE_LIST
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF0584FF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The annotation of the url which only is in the white list.
 */
private const val WHITE_LIST_URL_TAG = "ForumWhiteListUrl"

@Composable
fun ForumWhiteListLinkifyText(
    text: String,
    onClickLink: (url: String) -> Unit,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified
) {
    // Keyed on text, so Linkify and the list check run again only when the text changes, not on
    // every recomposition.
    val annotatedStringState = remember(text) {
        mutableStateOf(
            // Convert to AnnotatedString that filter out the link which is not in the white list.
            text.toWhiteListLinkAnnotatedString()
        )
    }
    // getStringAnnotations(tag, offset, offset) returns annotations whose range covers the tapped
    // character, so a tap at offset 5 inside a link spanning 3 to 30 yields that link, and
    // firstOrNull keeps only one.
    ClickableText(
        text = annotatedStringState.value,
        modifier = modifier.testTagWithResourceId("article_content_textView"),
        style = TextStyle(
            color = Color.White,
            fontSize = fontSize
        ),
        onClick = remember(annotatedStringState, onClickLink) {
            { offset ->
                annotatedStringState
                    .value
                    .getStringAnnotations(WHITE_LIST_URL_TAG, offset, offset)
                    .firstOrNull()
                    ?.let { annotatedStringRange ->
                        // annotatedStringRange.item is the link that is in white list.
                        onClickLink(annotatedStringRange.item)
                    }
            }
        }
    )
}

/**
 * Convert to [AnnotatedString] and only add annotation for whiteList.
 */
private fun String.toWhiteListLinkAnnotatedString(): AnnotatedString {
    // The builder holds the text unchanged, so span indices from the SpannableString apply to it
    // one to one.
    val annotatedStringBuilder = AnnotatedString.Builder().apply {
        append(this@toWhiteListLinkAnnotatedString)
    }
    val spannable = SpannableString(this)
    // Only web URLs are detected, so emails and phone numbers never get a span or an annotation.
    Linkify.addLinks(spannable, Linkify.WEB_URLS)
    val spans: Array<URLSpan> = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    spans.forEach { item ->
        val url = item.url ?: return@forEach
        // Links whose URL has no parsable host are skipped and stay plain text.
        val host = Uri.parse(url).host ?: return@forEach
        // a white list entry matches when its host equals the host
        val isWhiteListHost = FORUM_LINK_WHITE_LIST.any { it.whiteListHost().equals(host, ignoreCase = true) }
        // only add annotation if in white list
        if (isWhiteListHost) {
            // Start and end are character offsets into this same string, which is why they can be
            // passed straight to the builder.
            val spanStart = spannable.getSpanStart(item)
            val spanEnd = spannable.getSpanEnd(item)
            annotatedStringBuilder.apply {
                addStyle(
                    SpanStyle(
                        color = ColorFF0584FF,
                        textDecoration = TextDecoration.Underline
                    ),
                    start = spanStart,
                    end = spanEnd
                )
                // The annotation holds the span's URL as Linkify produced it, not the visible
                // text, and onClickLink receives that URL.
                addStringAnnotation(
                    tag = WHITE_LIST_URL_TAG,
                    annotation = item.url,
                    start = spanStart,
                    end = spanEnd
                )
            }
        }
    }
    return annotatedStringBuilder.toAnnotatedString()
}

/**
 * The host of a white list entry, which is either a url or a host name.
 */
internal fun String.whiteListHost(): String = Uri.parse(this).host ?: this

/**
 * The sample text holds one URL, so the preview shows link styling only if that host matches an
 * entry of the list.
 */
@Preview(
    device = "spec:id=reference_phone,shape=Normal,width=1080,height=1920,unit=px,dpi=420",
    apiLevel = 30
)
@Composable
private fun ForumLinkifyTextPreview() {
    PublicFeatureTheme {
        Surface {
            ForumWhiteListLinkifyText(
                text = "前往 https://www.forum.example/ 官網",
                onClickLink = {
                    println("debug => onClick: $it")
                }
            )
        }
    }
}
