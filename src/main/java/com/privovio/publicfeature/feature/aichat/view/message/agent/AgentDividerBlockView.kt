/*
 * Draws a 1dp gray horizontal rule with 4dp of padding above and below, added to whatever modifier
 * the caller passes. A preview places it between two text sections on a dark background so the
 * spacing can be checked.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF545454
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Agent 內容分隔線區塊 View
 *
 * 顯示一條水平分隔線，用於分隔不同的內容區塊。
 *
 * ## UI 規格
 *
 * | 屬性 | 值 |
 * |------|-----|
 * | 顏色 | ColorFF545454 |
 * | 粗細 | 1dp |
 * | 縮排 | 無 |
 * | 外距 | 上下各 4dp |
 *
 * @param modifier Modifier
 */
@Composable
fun AgentDividerBlockView(
    modifier: Modifier = Modifier
) {
    // The padding is chained after the caller's modifier, so any size or padding the caller
    // supplies sits outside these 4dp. Because startIndent is 0, the line spans the full width the
    // parent allows.
    Divider(
        modifier = modifier.padding(vertical = 4.dp),
        color = ColorFF545454,
        thickness = 1.dp,
        startIndent = 0.dp
    )
}

// region Preview

@Preview(
    name = "AgentDividerBlockView",
    showBackground = true,
    backgroundColor = 0xFF2F2F2F,
    widthDp = 360
)
@Composable
private fun AgentDividerBlockViewPreview() {
    PublicFeatureTheme {
        Surface(
            modifier = Modifier.padding(16.dp)
        ) {
            // The Column adds 8dp between children on top of the divider's own 4dp padding. That
            // leaves 12dp of visible space between the line and each neighbouring text.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(text = "第一個區段")
                Text(text = "這是第一個區段的內容")
                AgentDividerBlockView()
                Text(text = "第二個區段")
                Text(text = "這是第二個區段的內容")
            }
        }
    }
}

// endregion
