/*
 * Holds one composable lambda that draws AgentTableBlockView with a fixed three-column, three-row
 * table at full width on a ColorFF333333 background. It is a @JvmField on a singleton object, so
 * it is built once and reused.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsAgentTableBlockView {
    @JvmField
    val `lambda-1`: @Composable (() -> Unit) =
        @Composable {
            // The header count, the cell count in every row and the alignment count are all three,
            // so column index 0 to 2 is valid in each list. Column 0 is Left, column 1 Center and
            // column 2 Right.
            AgentTableBlockView(
                AgentContentBlock.Table(
                    headers = listOf("股票代號", "股票名稱", "漲跌幅"),
                    rows =
                        listOf(
                            listOf("2330", "台積電", "+2.5%"),
                            listOf("2317", "鴻海", "-1.2%"),
                            listOf("2454", "聯發科", "+3.8%"),
                        ),
                    columns =
                        listOf(
                            AgentContentBlock.Table.ColumnAlignment.Left,
                            AgentContentBlock.Table.ColumnAlignment.Center,
                            AgentContentBlock.Table.ColumnAlignment.Right,
                        ),
                ),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(ColorFF333333),
            )
        }
}
