/*
 * Holds three composable lambdas that each draw AgentListBlockView with a fixed
 * AgentContentBlock.ListBlock at full width. Together they cover three combinations: an unordered
 * list with a title, an ordered list with a title, and an untitled unordered list. Each value is a
 * @JvmField on a singleton object, so it is built once and the same lambda instance is returned on
 * every read.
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
internal object ComposableSingletonsAgentListBlockView {
    @JvmField
    val `lambda-1`: @Composable (() -> Unit) =
        @Composable {
            // The first item mixes a Bold span followed by a Plain span, while the other two use
            // AgentRichText.plain, so one list shows both styled and single-span items.
            AgentListBlockView(
                AgentContentBlock.ListBlock(
                    title = "產業動態",
                    items =
                        listOf(
                            AgentRichText(listOf(Bold("半導體產業"), Plain("：台積電帶動整體市場"))),
                            AgentRichText.plain("電子產業：受惠於全球科技升級"),
                            AgentRichText.plain("傳產與金融：在資金輪動時仍有表現空間"),
                        ),
                    ordered = false,
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }

    @JvmField
    val `lambda-2`: @Composable (() -> Unit) =
        @Composable {
            // Same shape as `lambda-1` but with ordered = true and only plain items, giving the
            // numbered form of the list.
            AgentListBlockView(
                AgentContentBlock.ListBlock(
                    title = "投資步驟",
                    items =
                        listOf(
                            AgentRichText.plain("開立證券帳戶"),
                            AgentRichText.plain("設定投資目標"),
                            AgentRichText.plain("分散投資風險"),
                        ),
                    ordered = true,
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }

    @JvmField
    val `lambda-3`: @Composable (() -> Unit) =
        @Composable {
            // A null title shows the list with no heading, so this case exercises the optional
            // title path.
            AgentListBlockView(
                AgentContentBlock.ListBlock(
                    title = null,
                    items =
                        listOf(
                            AgentRichText.plain("項目一"),
                            AgentRichText.plain("項目二"),
                            AgentRichText.plain("項目三"),
                        ),
                    ordered = false,
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }
}
