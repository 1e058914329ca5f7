/*
 * Renders a list content block as a vertical column: an optional title, then one row per item.
 * Each row shows a prefix chosen from the block's isOrdered flag and the item's rich text, drawn
 * by AgentRichTextView. AgentListBlockView walks the items and passes each zero-based index down,
 * and ListItemView turns that index into the shown number. Three previews cover an unordered list
 * with mixed span styles, an ordered list, and a list with no title.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Agent 內容列表區塊 View
 *
 * 顯示有序或無序列表，支援：
 * - 無序列表：使用 bullet point（•）作為前綴
 * - 有序列表：使用數字索引作為前綴
 * - 標題：可選的列表標題
 * - RichText：每個列表項目支援富文字
 *
 * ## UI 規格
 *
 * | 屬性 | 值 |
 * |------|-----|
 * | 列表項目間距 | 4dp |
 * | 標題與列表間距 | 4dp |
 * | Bullet 與內容間距 | 8dp |
 * | 左縮排 | 8dp |
 * | Bullet 顏色 | ColorFFFFFFFF（白色） |
 * | 標題顏色 | ColorFFD9D9D9（淺灰） |
 *
 * @param listBlock 列表區塊資料
 * @param modifier Modifier
 */
@Composable
fun AgentListBlockView(
    listBlock: AgentContentBlock.ListBlock,
    modifier: Modifier = Modifier
) {
    // The 4dp spacing goes only between children, so it also separates the title from the first
    // item. With a null title the first row sits at the top with no gap. With an empty items list
    // only the title shows, or nothing at all if the title is also null.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 標題
        listBlock.title?.let { title ->
            Text(
                text = title,
                color = ColorFFD9D9D9,
                fontSize = 18.textDp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 1.4.em
            )
        }

        // 列表項目
        listBlock.items.forEachIndexed { index, item ->
            ListItemView(
                modifier = Modifier.fillMaxWidth(),
                text = item,
                index = index,
                isOrdered = listBlock.isOrdered
            )
        }
    }
}

/**
 * 列表項目 View
 *
 * 顯示單一列表項目，包含前綴（bullet 或數字）和內容文字。
 *
 * @param text 列表項目文字
 * @param index 項目索引（用於有序列表）
 * @param isOrdered 是否為有序列表
 * @param modifier Modifier
 */
@Composable
private fun ListItemView(
    text: AgentRichText,
    index: Int,
    isOrdered: Boolean,
    modifier: Modifier = Modifier
) {
    // The caller's fillMaxWidth comes before the 8dp start padding, so the row keeps the full
    // width and is indented inside it. Top alignment keeps the prefix level with the first line
    // when the content wraps onto several lines.
    Row(
        modifier = modifier.padding(start = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // 前綴（bullet 或數字）
        val prefix = if (isOrdered) "${index + 1}." else "•"
        // The index is zero-based and every block restarts its count. For example, the third item
        // gets index 2 and shows "3.", and each new ordered block starts again at "1.".
        Text(
            text = prefix,
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.4.em
        )

        // 內容文字
        AgentRichTextView(
            richText = text,
            modifier = Modifier.weight(1f)
        )
    }
}

// region Previews

@Preview(
    name = "AgentListBlockView - Unordered",
    showBackground = true,
    backgroundColor = 0xFF2F2F2F,
    widthDp = 360
)
/**
 * Pairs Bold and Italic spans with Plain spans inside single items to show mixed styling within
 * the weighted content area next to the bullet.
 */
@Composable
private fun AgentListBlockViewUnorderedPreview() {
    PublicFeatureTheme {
        Surface(
            modifier = Modifier.padding(16.dp)
        ) {
            AgentListBlockView(
                listBlock = AgentContentBlock.ListBlock(
                    title = "投資策略",
                    isOrdered = false,
                    items = listOf(
                        AgentRichText.plain("分散投資降低風險"),
                        AgentRichText(spans = listOf(
                            AgentRichText.Span.Bold("定期定額"),
                            AgentRichText.Span.Plain("平抑成本")
                        )),
                        AgentRichText(spans = listOf(
                            AgentRichText.Span.Italic("長期持有"),
                            AgentRichText.Span.Plain("複利效果")
                        ))
                    )
                )
            )
        }
    }
}

@Preview(
    name = "AgentListBlockView - Ordered",
    showBackground = true,
    backgroundColor = 0xFF2F2F2F,
    widthDp = 360
)
/**
 * Four items give the prefixes "1." through "4.". The last item mixes a bold span with plain text
 * after it.
 */
@Composable
private fun AgentListBlockViewOrderedPreview() {
    PublicFeatureTheme {
        Surface(
            modifier = Modifier.padding(16.dp)
        ) {
            AgentListBlockView(
                listBlock = AgentContentBlock.ListBlock(
                    title = "操作步驟",
                    isOrdered = true,
                    items = listOf(
                        AgentRichText.plain("開啟券商 App"),
                        AgentRichText.plain("搜尋股票代碼"),
                        AgentRichText.plain("下單買入"),
                        AgentRichText(spans = listOf(
                            AgentRichText.Span.Bold("選擇「現股當沖」"),
                            AgentRichText.Span.Plain("（僅限當沖交易）")
                        ))
                    )
                )
            )
        }
    }
}

@Preview(
    name = "AgentListBlockView - Without Title",
    showBackground = true,
    backgroundColor = 0xFF2F2F2F,
    widthDp = 360
)
/**
 * The title is null, so the let block is skipped and the column starts directly with the first
 * bullet row, with no leading gap.
 */
@Composable
private fun AgentListBlockViewWithoutTitlePreview() {
    PublicFeatureTheme {
        Surface(
            modifier = Modifier.padding(16.dp)
        ) {
            // Here each item is built with AgentRichText.plain, while the other previews also
            // build items from explicit span lists, so this list shows unstyled text only.
            AgentListBlockView(
                listBlock = AgentContentBlock.ListBlock(
                    title = null,
                    isOrdered = false,
                    items = listOf(
                        AgentRichText.plain("大盤指數上漲 1.5%"),
                        AgentRichText.plain("成交量放大 20%"),
                        AgentRichText.plain("外資持續買超")
                    )
                )
            )
        }
    }
}

// endregion
