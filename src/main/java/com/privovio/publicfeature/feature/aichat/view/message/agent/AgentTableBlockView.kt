/*
 * Renders an agent table block as a bordered grid that scrolls sideways when it is wider than its
 * container. A header row comes first, then a divider, then the data rows, with a divider between
 * each pair of rows but none after the last. Both row composables receive the same column width,
 * so a header and the data cells below it line up. Each column's text alignment is taken from the
 * block's alignments list by column index, and the preview shows a three-column sample with long
 * wrapping text.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF515151
import com.privovio.publicfeature.ui.foundation.theme.ColorFF545454
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun AgentTableBlockView(
    tableBlock: AgentContentBlock.Table,
    modifier: Modifier = Modifier,
) {
    // Every column gets the same fixed width so header and data cells line up.
    val columnWidth = 120.dp
    // Divider width follows the header count only, so three headers give 360.dp whatever the
    // number of cells in the data rows.
    val totalWidth = columnWidth * tableBlock.headers.size
    // Remembered so the horizontal scroll offset survives recomposition.
    val scrollState = rememberScrollState()

    // Because horizontalScroll comes before border and padding, the border and padding belong to
    // the scrolled content and move with the table.
    Column(
        modifier = modifier
            .horizontalScroll(scrollState)
            .border(
                width = 1.dp,
                color = ColorFF515151,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TableHeaderRow(tableBlock.headers, tableBlock.alignments, columnWidth)
        Divider(
            modifier = Modifier.width(totalWidth),
            color = ColorFF545454,
            thickness = 1.dp
        )
        tableBlock.rows.forEachIndexed { index, row ->
            TableDataRow(row, tableBlock.alignments, columnWidth)
            // The divider goes only between rows: with two rows, lastIndex is 1, so one divider is
            // drawn after index 0. With no rows, only the header divider is shown.
            if (index < tableBlock.rows.lastIndex) {
                Divider(
                    modifier = Modifier.width(totalWidth),
                    color = ColorFF545454,
                    thickness = 1.dp
                )
            }
        }
    }
}

@Composable
private fun TableHeaderRow(headers: List<String>, alignments: List<AgentContentBlock.Table.ColumnAlignment>, columnWidth: Dp) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        headers.forEachIndexed { index, header ->
            val alignment = alignments.getOrNull(index) ?: AgentContentBlock.Table.ColumnAlignment.Left
            val fontSize = 14.textDp
            Text(
                text = header,
                modifier = Modifier
                    .alignByBaseline()
                    .width(columnWidth)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = ColorFFD9D9D9,
                fontSize = fontSize,
                fontWeight = FontWeight.SemiBold,
                textAlign = alignment.toTextAlign(),
                lineHeight = 1.2.em,
            )
        }
    }
}

@Composable
private fun TableDataRow(rowData: List<String>, alignments: List<AgentContentBlock.Table.ColumnAlignment>, columnWidth: Dp) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The number of cells comes from the row itself, not from the headers, so a row can have a
        // different number of columns than the header.
        rowData.forEachIndexed { index, cell ->
            val alignment = alignments.getOrNull(index) ?: AgentContentBlock.Table.ColumnAlignment.Left
            val fontSize = 16.textDp
            Text(
                text = cell,
                modifier = Modifier
                    .alignByBaseline()
                    .width(columnWidth)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = ColorFFFFFFFF,
                fontSize = fontSize,
                fontWeight = FontWeight.Normal,
                textAlign = alignment.toTextAlign(),
                lineHeight = 1.2.em,
            )
        }
    }
}

/**
 * Left and Right map to Start and End, so the alignment mirrors in right-to-left layouts. The when
 * must list every enum value because it is used as an expression.
 */
private fun AgentContentBlock.Table.ColumnAlignment.toTextAlign(): TextAlign {
    return when (this) {
        AgentContentBlock.Table.ColumnAlignment.Left -> TextAlign.Start
        AgentContentBlock.Table.ColumnAlignment.Center -> TextAlign.Center
        AgentContentBlock.Table.ColumnAlignment.Right -> TextAlign.End
    }
}

@Preview
@Composable
private fun AgentTableBlockViewPreview() {
    // The theme wrapper provides the theme context that these composables use at runtime. The long
    // second-column text wraps inside its fixed 120.dp column, so that row grows taller.
    PublicFeatureTheme {
        AgentTableBlockView(
            tableBlock = AgentContentBlock.Table(
                headers = listOf("Paragraph", "Dart", "Another"),
                rows = listOf(
                    listOf("Intel(INTC)", "具體技術優勢尚需進一步研究，依市場知名度及規模，行業領先者通常較具優勢。", "47"),
                    listOf("Nvidia(NVDA)", "毛利率超過 70%，研發投入強度處於高位，提供具高度差異化的 GPU 產品（如針對 AI/資料中心之架構），第三方產品評測（如 MLPerf 基準測試）顯示對應業務場景具有領先表現。", "47"),
                ),
                alignments = listOf(
                    AgentContentBlock.Table.ColumnAlignment.Left,  // first column left
                    AgentContentBlock.Table.ColumnAlignment.Right, // second column right
                    AgentContentBlock.Table.ColumnAlignment.Center,  // third column center
                )
            ),
            modifier = Modifier
                .wrapContentSize()
                .padding(12.dp),
        )
    }
}
