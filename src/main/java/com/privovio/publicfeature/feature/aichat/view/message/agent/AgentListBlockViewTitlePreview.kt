/*
 * Previews AgentListBlockView with a titled, ordered ListBlock of three plain-text steps at full
 * width.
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
private fun AgentListBlockViewTitlePreview() {
    // Both title and ordered = true are set here, so rendering this next to the plain-items
    // preview shows the effect of the two flags on the same three-item shape.
    AgentListBlockView(
        block = AgentContentBlock.ListBlock(
            title = "投資步驟",
            items = listOf(
                AgentRichText.plain("開立證券帳戶"),
                AgentRichText.plain("設定投資目標"),
                AgentRichText.plain("分散投資風險")
            ),
            ordered = true
        ),
        modifier = Modifier.fillMaxWidth()
    )
}
