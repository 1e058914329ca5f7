/*
 * Previews AgentListBlockView with an unordered ListBlock of three plain-text items and no title,
 * at full width.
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
private fun AgentListBlockViewPlainItemsPreview() {
    // With title null and ordered false, this block asks for neither a heading nor numbering, the
    // counterpart of the titled, ordered list preview.
    AgentListBlockView(
        block = AgentContentBlock.ListBlock(
            title = null,
            items = listOf(
                AgentRichText.plain("項目一"),
                AgentRichText.plain("項目二"),
                AgentRichText.plain("項目三")
            ),
            ordered = false
        ),
        modifier = Modifier.fillMaxWidth()
    )
}
