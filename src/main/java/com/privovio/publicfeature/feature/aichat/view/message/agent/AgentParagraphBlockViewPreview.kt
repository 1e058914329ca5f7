/*
 * Previews AgentParagraphBlockView with a ParagraphBlock that has no title and a single plain-text
 * AgentRichText, at full width.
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
private fun AgentParagraphBlockViewPreview() {
    AgentParagraphBlockView(
        paragraphBlock = AgentContentBlock.ParagraphBlock(
            title = null,
            content = AgentRichText.plain("這是一段沒有標題的段落內容。")
        ),
        modifier = Modifier.fillMaxWidth()
    )
}
