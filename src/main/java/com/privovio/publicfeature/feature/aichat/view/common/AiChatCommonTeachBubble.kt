/*
 * Draws a tutorial callout: an orange rounded box holding optional title text and body text, with
 * a small triangular pointer drawn above or below it. The config overload fills the space it is
 * given, makes that whole area clickable, pads and aligns it from the config, then hands off to
 * the overload that stacks the pointer and content in a Column. Whether the pointer comes before
 * or after the box depends on the Top or Bottom subtype of the position, and its horizontal
 * alignment comes from that position. Pointer and box share one fill color, so they read as one
 * shape.
 */
package com.privovio.publicfeature.feature.aichat.view.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.view.common.data.AiChatTeachBubbleConfig
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516

/**
 * 公用教學泡泡框樣式
 */
@Composable
fun AiChatCommonTeachBubble(
    config: AiChatTeachBubbleConfig,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
   // Because fillMaxSize and clickable come before padding, a tap anywhere in the parent area,
   // including the padded margin, calls onClick, not only a tap on the bubble itself.
   Box(
       modifier = modifier
           .fillMaxSize()
           .clickable(onClick = onClick)
           .padding(config.paddingValues),
       contentAlignment = config.alignment
   ) {
       // A null title becomes an empty string, which BubbleContent treats as having no title.
       AiChatCommonTeachBubble(
           content = config.content,
           trianglePosition = config.trianglePosition,
           title = config.title ?: ""
       )
   }
}

@Composable
fun AiChatCommonTeachBubble(
    content: String,
    trianglePosition: AiChatTeachBubbleConfig.TrianglePosition,
    modifier: Modifier = Modifier,
    title: String = ""
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A Top position puts the pointer before the content, so it points upward; a Bottom
        // position, checked below, puts it after the content.
        if (trianglePosition is AiChatTeachBubbleConfig.TrianglePosition.Top) {
            // The alignment applies within the Column, whose width follows the content box, so
            // Start, Center or End places the pointer relative to the bubble's edges.
            BubbleTriangle(
                position = trianglePosition,
                modifier = Modifier.align(trianglePosition.horizontalAlignment)
            )
        }
        BubbleContent(
            title = title,
            content = content,
        )
        if (trianglePosition is AiChatTeachBubbleConfig.TrianglePosition.Bottom) {
            BubbleTriangle(
                position = trianglePosition,
                modifier = Modifier.align(trianglePosition.horizontalAlignment)
            )
        }
    }
}

@Composable
private fun BubbleContent(
    title: String,
    content: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(
                color = ColorFFF9A516,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 8.dp
            ),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // isBlank also hides a title made only of whitespace, not just an empty one.
        if (!title.isBlank()) {
            Text(
                text = title,
                color = ColorFF1E1E1E,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            )
        }
        Text(
            text = content,
            color = ColorFF1E1E1E,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }
}

@Composable
private fun BubbleTriangle(
    position: AiChatTeachBubbleConfig.TrianglePosition,
    modifier: Modifier = Modifier
) {
    // The 16dp side padding keeps the pointer clear of the 8dp rounded corners. With start
    // alignment, for example, the tip sits 16 + 18/2 = 25dp from the bubble's left edge.
    Box(
        modifier = modifier
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(
            modifier = Modifier
                .size(
                    width = 18.dp,
                    height = 16.dp
                )
        ) {
            val path = Path()
            when(position) {
                is AiChatTeachBubbleConfig.TrianglePosition.Top -> {
                    // For Top, the apex is at the top center (9dp, 0) and the base runs along the
                    // bottom edge, where it meets the top of the box.
                    path.moveTo(size.width / 2, 0f)
                    path.lineTo(size.width, size.height)
                    path.lineTo(0f, size.height)
                    path.close()
                }
                is AiChatTeachBubbleConfig.TrianglePosition.Bottom -> {
                    // For Bottom, the base runs along the top edge, where it meets the bottom of
                    // the box, and the apex is at the bottom center.
                    path.moveTo(0f, 0f)
                    path.lineTo(size.width, 0f)
                    path.lineTo(size.width / 2, size.height)
                    path.close()
                }
            }
            // Filling with the same color as the box background lets the pointer blend into the
            // bubble with no visible seam.
            drawPath(
                path = path,
                color = ColorFFF9A516
            )
        }
    }
}

/**
 * The long title and body text here show how the text wraps when the pointer is aligned to the
 * end.
 */
@Preview(
    showBackground = true
)
@Composable
private fun UserKeyBoardTeachBubblePreview() {
    PublicFeatureTheme {
        AiChatCommonTeachBubble(
            content = "輸入股票代號、股票名稱、籌碼面等問題， AI 幫你馬上生成回答",
            trianglePosition = AiChatTeachBubbleConfig.TrianglePosition.Bottom.End,
            title = "輸入股票代號、股票名稱、籌碼面等問題， AI 幫你馬上生成回答"
        )
    }
}

@Preview
@Composable
private fun HistoryMessageTeachBubblePreview() {
    PublicFeatureTheme {
        AiChatCommonTeachBubble(
            content = "點此快速開啟最新一筆提問紀錄",
            trianglePosition = AiChatTeachBubbleConfig.TrianglePosition.Bottom.Center,
            title = "輸入股票代號、股票名稱、籌碼面等問題， AI 幫你馬上生成回答"
        )
    }
}
