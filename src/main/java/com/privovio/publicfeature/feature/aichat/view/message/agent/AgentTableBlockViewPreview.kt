/*
 * Previews AgentTableBlockView with a three-column, three-row Table that has one alignment per
 * column, over a ColorFF333333 background at full width.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

@Preview
@Composable
private fun AgentTableBlockViewPreview() {
    AgentTableBlockView(
        block = AgentContentBlock.Table(
            headers = listOf("股票代號", "股票名稱", "漲跌幅"),
            rows = listOf(
                listOf("2330", "台積電", "+2.5%"),
                listOf("2317", "鴻海", "-1.2%"),
                listOf("2454", "聯發科", "+3.8%")
            ),
            alignments = listOf(
                AgentContentBlock.Table.ColumnAlignment.Left,
                AgentContentBlock.Table.ColumnAlignment.Center,
                AgentContentBlock.Table.ColumnAlignment.Right
            )
        ),
        modifier = Modifier.fillMaxWidth().background(ColorFF333333)
    )
}
