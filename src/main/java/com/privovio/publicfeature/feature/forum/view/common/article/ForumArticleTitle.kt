/*
 * Renders an article title as a Material Text carrying a fixed test tag, by default 20sp semi-bold
 * white with no line limit and clipped overflow. A light/dark preview shows it inside the app
 * theme.
 */
package com.privovio.publicfeature.feature.forum.view.common.article

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * For article's title
 */
@Composable
fun ForumArticleTitle(
    title: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 20.sp,
    fontWeight: FontWeight = FontWeight.SemiBold,
    color: Color = Color.White,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    // The caller's modifier comes first, so the test tag is chained after whatever they pass.
    // Because maxLines defaults to Int.MAX_VALUE, the overflow setting only has an effect once a
    // caller sets a smaller limit.
    Text(
        text = title,
        modifier = modifier.testTagWithResourceId("article_title_textView"),
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        maxLines = maxLines,
        overflow = overflow
    )
}

@PreviewLightDark
@Composable
private fun ForumArticleTitlePreview() {
    PublicFeatureTheme {
        ForumArticleTitle(
            title = "Title"
        )
    }
}
