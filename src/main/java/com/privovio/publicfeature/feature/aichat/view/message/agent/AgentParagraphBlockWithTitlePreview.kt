/*
 * Previews AgentParagraphBlockView with a titled ParagraphBlock whose text mixes a Bold span and a
 * Plain span, at full width.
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
private fun AgentParagraphBlockWithTitlePreview() {
    AgentParagraphBlockView(
        paragraphBlock = AgentContentBlock.ParagraphBlock(
            title = "1. 大盤指數表現",
            content = AgentRichText(
                listOf(
                    AgentRichText.Span.Bold("加權指數（TAIEX）"),
                    AgentRichText.Span.Plain("：反映台灣上市公司整體股價變動，是觀察台股行情的主要指標。")
                )
            )
        ),
        modifier = Modifier.fillMaxWidth()
    )
}
