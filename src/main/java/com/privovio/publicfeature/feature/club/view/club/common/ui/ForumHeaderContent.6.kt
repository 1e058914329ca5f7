/*
 * Renders a forum post title as one Compose text block, with an optional composable tag drawn
 * inline before the first character. The title string and the tag slot are built into an annotated
 * string, and the tag is supplied through an inline-content map that pairs a caller-given
 * Placeholder size with the caller's composable. Two previews show it with and without a tag.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

// Forum title row: draws the title with an optional inline tag in front of it.
@Composable
fun ForumContentTitle(
    modifier: Modifier = Modifier,
    placeholder: Placeholder? = null,
    tagContent: @Composable (() -> Unit)? = null,
    title: String,
    color: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    fontSize: TextUnit = 22.sp,
    fontWeight: FontWeight = FontWeight.Bold,
    maxLines: Int = Int.MAX_VALUE,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The tag slot and the map entry below share the key "title:tag", so renaming one without
        // the other leaves the slot with no content.
        val text = buildAnnotatedString {
            if (tagContent != null) {
                // Appending the slot before the title puts the tag at the start of the first line,
                // so wrapped lines begin under it.
                appendInlineContent("title:tag")
            }
            // The span style covers only the title, so fontSize and fontWeight never resize the
            // tag; its size comes only from the Placeholder.
            withStyle(
                SpanStyle(
                    fontSize = fontSize,
                    fontWeight = fontWeight
                )
            ) {
                append(title)
            }
        }

        // The tag is only drawn when both its size and its content are given.
        val inlineContent = if (placeholder != null && tagContent != null) {
            mapOf(
                "title:tag" to InlineTextContent(placeholder) {
                    tagContent()
                }
            )
        } else {
            emptyMap()
        }

        // With the default maxLines of Int.MAX_VALUE the ellipsis never shows; it takes effect
        // only when the caller passes a smaller limit.
        Text(
            text = text,
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            inlineContent = inlineContent
        )
    }
}

@Preview
@Composable
private fun ForumContentTitlePreview() {
    // The theme wrapper is needed because the default color reads
    // LocalExtensionColorScheme.current.
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        // fillMaxSize makes the Box fill the 24 by 24 sp placeholder, which the clip turns into a
        // gray circle.
        ForumContentTitle(
            tagContent = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .background(Color.Gray)
                )
            },
            placeholder = Placeholder(
                width = 24.sp,
                height = 24.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            ),
            title = "測試標題000000000000000000000000000000000000000000000000000000000000000004",
            color = Color.Black
        )
    }
}

@Preview
@Composable
private fun ForumContentTitleNoTagPreview() {
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        // With no tag and no placeholder, no slot is added and the inline map is empty.
        ForumContentTitle(title = "測試標題000000000004", color = Color.Black)
    }
}
