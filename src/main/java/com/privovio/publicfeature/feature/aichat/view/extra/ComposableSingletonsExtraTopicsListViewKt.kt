/*
 * Holds one cached composable lambda that renders ExtraTopicsListView with two MoreQuestion topics
 * and a handler that discards every AiChatUiAction. A run either skips straight to the group end
 * or does the full work. The full work builds the list, fetches or stores the handler in a
 * remember group, draws the list at full width on a ColorFF252525 background, and closes the trace
 * if one was opened. The handler keeps one identity across recompositions, while the topic list is
 * created anew each time the body runs.
 */
package com.privovio.publicfeature.feature.aichat.view.extra

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic.MoreQuestion
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion.AgentGenerated
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

object `ComposableSingletons$ExtraTopicsListViewKt` {
    // Preview content: two "more questions" topics with agent generated candidates
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1061251711`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1061251711, false) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C84@3140L2,53@1803L1440:ExtraTopicsListView.kt#r4bprc")
            // The body is skipped only when the low two bits of changed equal 2 and the composer
            // is skipping. Any other mask, such as 0, runs the body.
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1061251711,
                        changed,
                        -1,
                        "com.privovio.publicfeature.feature.aichat.view.extra.ComposableSingletons\$ExtraTopicsListViewKt.lambda\$1061251711.<anonymous> (ExtraTopicsListView.kt:53)"
                    )
                }
                // The two topics differ only in id, preview-id-1 and preview-id-2. Both carry the
                // same three AgentGenerated questions, which take nothing but the question text.
                val extraTopics = listOf(
                    MoreQuestion(
                        id = "preview-id-1",
                        candidates = listOf(
                            AgentGenerated(
                                question = "請問今天的股市表現如何？"
                            ),
                            AgentGenerated(
                                question = "有哪些股票值得關注？"
                            ),
                            AgentGenerated(
                                question = "未來一週的市場趨勢預測是什麼？"
                            ),
                        ),
                    ),
                    MoreQuestion(
                        id = "preview-id-2",
                        candidates = listOf(
                            AgentGenerated(
                                question = "請問今天的股市表現如何？"
                            ),
                            AgentGenerated(
                                question = "有哪些股票值得關注？"
                            ),
                            AgentGenerated(
                                question = "未來一週的市場趨勢預測是什麼？"
                            ),
                        ),
                    ),
                )
                composer.startReplaceGroup(1849434622)
                sourceInformation(composer, "CC(remember):ExtraTopicsListView.kt#9igjgp")
                // On first composition the slot holds Composer.Empty, so the no-op handler is
                // stored. Every later pass reads back that same instance instead of making a new
                // lambda.
                var onQuestionClick = composer.rememberedValue()
                if (onQuestionClick === Composer.Empty) {
                    onQuestionClick = { _: AiChatUiAction -> }
                    composer.updateRememberedValue(onQuestionClick)
                }
                composer.endReplaceGroup()
                ExtraTopicsListView(
                    extraTopics = extraTopics,
                    onQuestionClick = onQuestionClick as (AiChatUiAction) -> Unit,
                    modifier = Modifier.fillMaxWidth().background(color = ColorFF252525),
                    composer,
                    48,
                    0
                )
                // The trace is ended only when tracing is on, pairing with the conditional start
                // at the top of the body.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
