/*
 * Holds one cached composable lambda that shows ExtraTopicMoreQuestionView, filled with a fixed
 * MoreQuestion topic of three QuickInsight candidates and a click handler that ignores its action.
 * Each run either skips to the group end or does the full work. The full work builds the topic,
 * looks up or stores the handler in a remember group, draws the view at full width, and closes any
 * trace it opened. The topic is built anew on every run that is not skipped. The handler is
 * created once and then reused from the composer's slot.
 */
package com.privovio.publicfeature.feature.aichat.view.extra

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic.MoreQuestion
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion.QuickInsight
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion.QuickInsight.NodeType.Head
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion.QuickInsight.QuestionKey
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction

object `ComposableSingletons$ExtraTopicMoreQuestionsViewKt` {
    // Preview content: a "more questions" topic with three quick insight candidates
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$_1356705324`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1356705324, false) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C261@9441L2,228@7696L1805:ExtraTopicMoreQuestionsView.kt#r4bprc")
            // The same skip rule applies here: the body is bypassed only when changed has 2 in its
            // low two bits and the composer is skipping.
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1356705324,
                        changed,
                        -1,
                        "com.privovio.publicfeature.feature.aichat.view.extra.ComposableSingletons\$ExtraTopicMoreQuestionsViewKt.lambda\$-1356705324.<anonymous> (ExtraTopicMoreQuestionsView.kt:228)"
                    )
                }
                // Each candidate has a Head node type, an empty description, two empty lists,
                // false, and a QuestionKey whose id is null. Only the index tells the keys apart:
                // 1, 2 and 3, in list order.
                val extraTopic = MoreQuestion(
                    id = "preview-id",
                    candidates = listOf(
                        QuickInsight(
                            question = "台股今天為什麼會上漲？",
                            questionDescription = "",
                            questionKey = QuestionKey(id = null, index = 1),
                            nodeType = Head,
                            emptyList(),
                            emptyList(),
                            false
                        ),
                        QuickInsight(
                            question = "明天的投資建議是什麼？",
                            questionDescription = "",
                            questionKey = QuestionKey(id = null, index = 2),
                            nodeType = Head,
                            emptyList(),
                            emptyList(),
                            false
                        ),
                        QuickInsight(
                            question = "近期有哪些熱門股票？",
                            questionDescription = "",
                            questionKey = QuestionKey(id = null, index = 3),
                            nodeType = Head,
                            emptyList(),
                            emptyList(),
                            false
                        ),
                    ),
                )
                composer.startReplaceGroup(1849434622)
                sourceInformation(composer, "CC(remember):ExtraTopicMoreQuestionsView.kt#9igjgp")
                // The handler takes an AiChatUiAction and drops it, so taps in this preview do
                // nothing. Storing it on first composition keeps one instance across
                // recompositions.
                var onQuestionClick = composer.rememberedValue()
                if (onQuestionClick === Composer.Empty) {
                    onQuestionClick = { _: AiChatUiAction -> }
                    composer.updateRememberedValue(onQuestionClick)
                }
                composer.endReplaceGroup()
                // The last two arguments are passed as given. The first of them joins
                // MoreQuestion's stability flag with a fixed mask by bitwise or.
                ExtraTopicMoreQuestionView(
                    extraTopic = extraTopic,
                    onQuestionClick = onQuestionClick as (AiChatUiAction) -> Unit,
                    modifier = Modifier.fillMaxWidth(),
                    composer,
                    MoreQuestion.`$stable` or 0x1b0,
                    0
                )
                // The trace is closed only when tracing is on, matching the conditional start
                // above.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
