/*
 * Renders a forum article title as a single Text styled by the caller's size, weight, line limit
 * and overflow settings. The color comes from the theme when the caller gives none. The preview
 * shows a two-line title on a gray background.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * By default the line count is unbounded and any overflow is clipped. Every instance carries the
 * same test tag, so several titles on one screen share it.
 */
@Composable
fun ForumArticleTitleV2(
    title: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 20.textDp,
    fontWeight: FontWeight = FontWeight.Medium,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    // Without an explicit color, fall back to the theme's primary text color
    val textColor = if (color == Color.Unspecified) {
        LocalExtensionColorScheme.current.textAndIconPrimary
    } else {
        color
    }
    Text(
        text = title,
        modifier = modifier.testTagWithResourceId("article_title_textView"),
        color = textColor,
        fontSize = fontSize,
        fontWeight = fontWeight,
        lineHeight = 1.5.em,
        overflow = overflow,
        maxLines = maxLines
    )
}

@Preview
@Composable
private fun ForumArticleTitleV2Preview() {
    PublicFeatureTheme {
        ForumArticleTitleV2(
            title = "我是標題1\n我是標題2",
            modifier = Modifier.background(Color.Gray)
        )
    }
}
