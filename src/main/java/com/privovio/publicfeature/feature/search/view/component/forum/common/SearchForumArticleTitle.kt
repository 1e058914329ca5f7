/*
 * Renders a forum article title as a single Text whose look can be overridden per call, with every
 * styling parameter passed straight through. By default nothing is truncated: maxLines is
 * Int.MAX_VALUE and overflow is Clip, so the title wraps over as many lines as it needs.
 * lineHeight is in em, so it scales with fontSize; the default 20.sp gives a 24.sp line height.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 重點文章文章標題
 * @param title 文章標題
 * @param modifier Modifier
 * @param fontSize Font Size
 * @param fontWeight Font Weight
 * @param color Color
 * @param maxLines 最大行數
 * @param lineHeight Line Height
 * @param overflow 超出範圍的處理對策
 */
@Composable
fun SearchForumArticleTitle(
    title: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 20.sp,
    fontWeight: FontWeight = FontWeight.SemiBold,
    color: Color = Color.White,
    maxLines: Int = Int.MAX_VALUE,
    lineHeight: TextUnit = 1.2.em,
    overflow: TextOverflow = TextOverflow.Clip
) {
    // Callers that want an ellipsis must set both a finite maxLines and TextOverflow.Ellipsis,
    // since neither default trims the text.
    Text(
        text = title,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        maxLines = maxLines,
        lineHeight = lineHeight,
        overflow = overflow
    )
}


/**
 * Preview inside PublicFeatureTheme so the default white text can be checked with a long
 * mixed-script title.
 */
@Preview
@Composable
private fun SearchForumArticleTitlePreview() {
    PublicFeatureTheme {
        SearchForumArticleTitle(
            title = "【閉眼做多】7. 股神巴菲特驚人之語：我把... 若不知所往，那就把意旨放掉"
        )
    }
}
