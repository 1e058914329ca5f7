/*
 * Previews AgentRichTextView with five spans, Plain ones alternating with a Bold and an Italic
 * span, and no modifier passed.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText

@Preview
@Composable
private fun AgentRichTextViewPreview() {
    AgentRichTextView(
        richText = AgentRichText(
            listOf(
                AgentRichText.Span.Plain("這是一段 "),
                AgentRichText.Span.Bold("粗體"),
                AgentRichText.Span.Plain(" 和 "),
                AgentRichText.Span.Italic("斜體"),
                AgentRichText.Span.Plain(" 文字。")
            )
        )
    )
}
