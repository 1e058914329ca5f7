package com.privovio.publicfeature.feature.aichat

import android.os.Looper
import com.privovio.publicfeature.domain.model.aichat.message.AiChatMessage as DomainAiChatMessage
import com.privovio.publicfeature.domain.model.aichat.message.summary.AiChatStockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.extension.toUiMessage
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.entry.AiChatEntryModelDelegate
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryType
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryUiEvent
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryUiRequest
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint.data.StockFocalPointSummaryShowStatus
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The AI chat entry as the start binds it, and the mapping of the chat server's messages into what
 * the chat room draws.
 */
@RunWith(RobolectricTestRunner::class)
class AiChatTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun theEntryOpensTheChatSheetWithItsEntryTypeAndIcon() {
        val model = GlobalContext.get().get<AiChatEntryModelDelegate>()
        var event: AiChatEntryUiEvent? = null
        CoroutineScope(Dispatchers.Default).launch { event = model.aiChatEntryUiEvent.first() }
        model.setEntryType(AiChatEntryType.Inventory)
        waitFor { model.aiChatEntryUiState.value.entryType == AiChatEntryType.Inventory }
        Thread.sleep(100)
        model.setUiRequest(AiChatEntryUiRequest.OpenAiChatBottomSheetDialog)
        waitFor { event != null }
        val opened = event as AiChatEntryUiEvent.OpenAiChatBottomSheetDialog
        assertEquals(AiChatEntryType.Inventory, opened.entryType)
        assertEquals(model.aiChatEntryUiState.value.iconType, opened.iconType)
    }

    @Test
    fun moreThanThreeFocalPointsAreFoldedToTheFirstThree() {
        val summaries = (1..5).map {
            AiChatStockFocalPointSummary("$it", "股$it", AiChatStockFocalPointSummary.SignalType.News, "內容$it")
        }
        val folded = DomainAiChatMessage.GroupStockFocalPointMessage(summaries)
            .toUiMessage(emptyList()) as AiChatMessage.GroupStockFocalPointMessage
        assertEquals(5, folded.focalPointSummaryList.size)
        val status = folded.focalPointShowStatus
        assertTrue(status is StockFocalPointSummaryShowStatus.Folded)
        assertEquals(listOf("1", "2", "3"), status.displaySummaries.map { it.stockId })

        val three = DomainAiChatMessage.GroupStockFocalPointMessage(summaries.take(3))
            .toUiMessage(emptyList()) as AiChatMessage.GroupStockFocalPointMessage
        assertTrue(three.focalPointShowStatus is StockFocalPointSummaryShowStatus.Default)
        assertEquals(3, three.focalPointShowStatus.displaySummaries.size)
    }

    @Test
    fun anAgentReplyGetsTheFollowUpQuestionsOnceAndTopicsAfterThem() {
        val asked = listOf(AiChatQuestion.AgentGenerated(displayQuestion = "台積電營收？", serviceQuestion = "台積電營收？"))
        val paragraph = DomainAiChatMessage.AgentMessage.AgentContentBlock.ParagraphBlock(
            title = null,
            content = DomainAiChatMessage.AgentMessage.RichText(listOf(DomainAiChatMessage.AgentMessage.RichText.Span.Plain("營收成長")))
        )
        // No extend-topic block from the server: the follow-up questions are appended once, at the end.
        val appended = DomainAiChatMessage.AgentMessage(listOf(paragraph)).toUiMessage(asked) as AiChatMessage.AgentMessage
        assertEquals(2, appended.contentBlocks.size)
        assertEquals(asked, (appended.contentBlocks.last() as AgentContentBlock.ExtendQuestions).questions)

        // A server topic block keeps its place and lists the asked questions before its topics.
        val topics = DomainAiChatMessage.AgentMessage.AgentContentBlock.ExtendTopic(listOf("鴻海呢？"))
        val withTopics = DomainAiChatMessage.AgentMessage(listOf(topics, paragraph)).toUiMessage(asked) as AiChatMessage.AgentMessage
        assertEquals(2, withTopics.contentBlocks.size)
        val questions = (withTopics.contentBlocks.first() as AgentContentBlock.ExtendQuestions).questions
        assertEquals(listOf("台積電營收？", "鴻海呢？"), questions.map { it.displayQuestion })
        assertEquals("鴻海呢？", questions.last().serviceQuestion)
    }
}
