/*
 * Holds one composable lambda that draws AgentRichTextView with a fixed five-span AgentRichText.
 * It is created once with the object and reused on every read.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText.Span.Bold
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText.Span.Italic
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText.Span.Plain

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsAgentRichTextView {
    @JvmField
    val `lambda-1`: @Composable (() -> Unit) =
        @Composable {
            // The spans alternate Plain, Bold, Plain, Italic, Plain, so each styled run sits
            // between plain text. The surrounding spaces live inside the Plain strings themselves.
            AgentRichTextView(
                AgentRichText(
                    listOf(
                        Plain("這是一段 "),
                        Bold("粗體"),
                        Plain(" 和 "),
                        Italic("斜體"),
                        Plain(" 文字。"),
                    ),
                ),
            )
        }
}
