/*
 * Holds two composable lambdas that draw AgentParagraphBlockView at full width, one with a
 * non-null index string and styled content, the other with a null index and plain content. Each is
 * a @JvmField on a singleton object, so it is created once and reused on every read.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText.Span.Bold
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText.Span.Plain

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsAgentParagraphBlockView {
    @JvmField
    val `lambda-1`: @Composable (() -> Unit) =
        @Composable {
            // The index is a non-null string and the content joins a Bold span with a Plain span,
            // so both the heading and the mixed-style body are drawn.
            AgentParagraphBlockView(
                AgentContentBlock.ParagraphBlock(
                    index = "1. 大盤指數表現",
                    content =
                        AgentRichText(
                            listOf(
                                Bold("加權指數（TAIEX）"),
                                Plain("：反映台灣上市公司整體股價變動，是觀察台股行情的主要指標。"),
                            ),
                        ),
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }

    @JvmField
    val `lambda-2`: @Composable (() -> Unit) =
        @Composable {
            // A null index with a single plain span covers the paragraph drawn without any
            // heading.
            AgentParagraphBlockView(
                AgentContentBlock.ParagraphBlock(
                    index = null,
                    content = AgentRichText.plain("這是一段沒有標題的段落內容。"),
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }
}
