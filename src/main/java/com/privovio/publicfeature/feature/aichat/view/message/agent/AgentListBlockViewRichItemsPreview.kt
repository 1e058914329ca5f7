/*
 * Previews AgentListBlockView with a titled, unordered list whose first item is built from styled
 * spans and whose other two come from AgentRichText.plain.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText

@Preview
@Composable
private fun AgentListBlockViewRichItemsPreview() {
    AgentListBlockView(
        block = AgentContentBlock.ListBlock(
            title = "產業動態",
            items = listOf(
                AgentRichText(
                    listOf(
                        AgentRichText.Span.Bold("半導體產業"),
                        AgentRichText.Span.Plain("：台積電帶動整體市場")
                    )
                ),
                AgentRichText.plain("電子產業：受惠於全球科技升級"),
                AgentRichText.plain("傳產與金融：在資金輪動時仍有表現空間")
            ),
            ordered = false
        ),
        modifier = Modifier.fillMaxWidth()
    )
}
