/*
 * Exercises the AI chat feature under Robolectric through the Koin global context: the entry
 * delegate's events, the mapping of domain messages into UI messages, a chip-K inventory chat room
 * run against a MockWebServer, and the Compose keyboard view. The server-backed test calls
 * serveAiChat first, which starts the server, points the chat service adapter at it, rebinds
 * GlobalBackend2Manager and sets a token, and only then resolves its view model from Koin. waitFor
 * polls a condition while pumping the Robolectric main looper, because state flows and streamed
 * responses settle on other threads.
 */
package com.privovio.publicfeature.feature.aichat

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.ui.semantics.SemanticsActions
import com.privovio.publicfeature.feature.aichat.model.message.HistoryMessageState
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.feature.aichat.view.user.UserInputKeyboardView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.testing.allNodes
import org.robolectric.Robolectric
import com.privovio.backend2.aichatservice.model.AiChatServiceSettingAdapter
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.datacenter.model.domainadapter.DomainAdapter
import com.privovio.publicfeature.domain.model.aichat.message.AiChatMessage as DomainAiChatMessage
import com.privovio.publicfeature.domain.model.aichat.message.summary.AiChatStockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.extension.toUiMessage
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.ChipKInventoryAiChatViewModel
import com.privovio.publicfeature.feature.aichat.view.entry.AiChatEntryModelDelegate
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryType
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryUiEvent
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryUiRequest
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint.data.StockFocalPointSummaryShowStatus
import com.privovio.publicfeature.feature.aichat.view.user.data.UserInputState
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The AI chat entry as the start binds it, the chip-K inventory chat room against a local chat
 * service, and the mapping of the chat server's messages into what the chat room draws.
 */
@RunWith(RobolectricTestRunner::class)
class AiChatTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server.
     */
    private val server = MockWebServer()

    /**
     * Runs after every test, including those that never start the server.
     */
    @After
    fun tearDown() = server.shutdown()

    /** Points the AI chat service at the local server before the backend manager is built. */
    private fun serveAiChat(respond: (RecordedRequest) -> MockResponse) {
        // The dispatcher is set before start, so every request, including the first, goes through
        // respond; it is called on the server's threads, not the test thread.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = respond(request)
        }
        server.start()
        val adapter = object : AiChatServiceSettingAdapter {
            // The server's root URL, ending in a slash; the chat room test's dispatcher matches on
            // the paths requested under it.
            override val domain: String = server.url("/").toString()
        }
        // The streaming status connection takes its domain from the domain adapter, the API calls from the manager.
        GlobalContext.get().get<DomainAdapter>().aiChatServiceSettingAdapter = adapter
        // loadKoinModules replaces the GlobalBackend2Manager binding with one built from the same
        // BackendSetting and JwtSetting but with the local chat service adapter.
        loadKoinModules(module {
            single<GlobalBackend2Manager> {
                GlobalBackend2Manager.Builder(get<BackendSetting>(), get<JwtSetting>())
                    .setAiChatServiceSettingAdapter(adapter)
                    .build()
            }
        })
        // The chat room test later checks that this token comes back in the Authorization header
        // as a Bearer token.
        GlobalContext.get().get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    /**
     * Each round advances the main looper by 20 ms of virtual time and also sleeps 20 ms of real
     * time, so main-thread work and background threads can both move on; the loop stops after 10
     * seconds of real time.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // The condition is checked once more rather than trusting the loop exit, so a timeout
        // fails with an assertion error, and a condition that turns true at the deadline still
        // passes.
        assertTrue(condition())
    }

    @Test
    fun theEntryOpensTheChatSheetWithItsEntryTypeAndIcon() {
        // The delegate comes from the Koin context that is already started.
        val model = GlobalContext.get().get<AiChatEntryModelDelegate>()
        var event: AiChatEntryUiEvent? = null
        // The collector is launched on a background dispatcher before the request is sent, so the
        // one-shot event can be caught; first() takes a single event and then ends the collection.
        CoroutineScope(Dispatchers.Default).launch { event = model.aiChatEntryUiEvent.first() }
        model.setEntryType(AiChatEntryType.Inventory)
        waitFor { model.aiChatEntryUiState.value.entryType == AiChatEntryType.Inventory }
        // A short real-time pause after the state update and before the request is sent, giving
        // the collector launched above time to run.
        Thread.sleep(100)
        model.setUiRequest(AiChatEntryUiRequest.OpenAiChatBottomSheetDialog)
        waitFor { event != null }
        // The cast fails the test if a different event type arrives first.
        val opened = event as AiChatEntryUiEvent.OpenAiChatBottomSheetDialog
        assertEquals(AiChatEntryType.Inventory, opened.entryType)
        // The icon is not fixed here; it only has to match what the state holds when the event is
        // read.
        assertEquals(model.aiChatEntryUiState.value.iconType, opened.iconType)
    }

    @Test
    fun moreThanThreeFocalPointsAreFoldedToTheFirstThree() {
        // Five summaries with ids 1 to 5, which is more than the three shown when folded.
        val summaries = (1..5).map {
            AiChatStockFocalPointSummary("$it", "股$it", AiChatStockFocalPointSummary.SignalType.News, "內容$it")
        }
        // The question list is empty because only the summaries matter for folding.
        val folded = DomainAiChatMessage.GroupStockFocalPointMessage(summaries)
            .toUiMessage(emptyList()) as AiChatMessage.GroupStockFocalPointMessage
        // The full list of five is kept; folding only limits displaySummaries.
        assertEquals(5, folded.focalPointSummaryList.size)
        val status = folded.focalPointShowStatus
        assertTrue(status is StockFocalPointSummaryShowStatus.Folded)
        // Folding keeps the first three in order, so ids 1, 2 and 3 out of 1 to 5.
        assertEquals(listOf("1", "2", "3"), status.displaySummaries.map { it.stockId })

        // Exactly three summaries is not folded: the status stays Default and shows all three.
        val three = DomainAiChatMessage.GroupStockFocalPointMessage(summaries.take(3))
            .toUiMessage(emptyList()) as AiChatMessage.GroupStockFocalPointMessage
        assertTrue(three.focalPointShowStatus is StockFocalPointSummaryShowStatus.Default)
        assertEquals(3, three.focalPointShowStatus.displaySummaries.size)
    }

    @Test
    fun anAgentReplyGetsTheFollowUpQuestionsOnceAndTopicsAfterThem() {
        // One question that was already asked, with the same display and service text.
        val asked = listOf(AiChatQuestion.AgentGenerated(displayQuestion = "台積電營收？", serviceQuestion = "台積電營收？"))
        val paragraph = DomainAiChatMessage.AgentMessage.AgentContentBlock.ParagraphBlock(
            title = null,
            content = DomainAiChatMessage.AgentMessage.RichText(listOf(DomainAiChatMessage.AgentMessage.RichText.Span.Plain("營收成長")))
        )
        // No extend-topic block from the server: the follow-up questions are appended once, at the end.
        val appended = DomainAiChatMessage.AgentMessage(listOf(paragraph)).toUiMessage(asked) as AiChatMessage.AgentMessage
        // Two blocks: the paragraph, then one ExtendQuestions block holding the asked questions.
        assertEquals(2, appended.contentBlocks.size)
        assertEquals(asked, (appended.contentBlocks.last() as AgentContentBlock.ExtendQuestions).questions)

        // A server topic block keeps its place and lists the asked questions before its topics.
        val topics = DomainAiChatMessage.AgentMessage.AgentContentBlock.ExtendTopic(listOf("鴻海呢？"))
        // Here the topic block comes first, ahead of the paragraph.
        val withTopics = DomainAiChatMessage.AgentMessage(listOf(topics, paragraph)).toUiMessage(asked) as AiChatMessage.AgentMessage
        // Still two blocks, because the topic block becomes the ExtendQuestions block instead of a
        // second block being appended.
        assertEquals(2, withTopics.contentBlocks.size)
        val questions = (withTopics.contentBlocks.first() as AgentContentBlock.ExtendQuestions).questions
        // The asked question comes first, then each server topic as a question.
        assertEquals(listOf("台積電營收？", "鴻海呢？"), questions.map { it.displayQuestion })
        // A topic's service question is the topic text itself.
        assertEquals("鴻海呢？", questions.last().serviceQuestion)
    }

    @Test
    fun theInventoryChatRoomJoinsTheServersRoomAsksItsOpeningQuestionAndStreamsTheAnswerIn() {
        // Synchronized because the dispatcher appends from the server's threads while the test
        // thread reads the list.
        val paths = Collections.synchronizedList(mutableListOf<String>())
        serveAiChat { request ->
            paths += "${request.method} ${request.requestUrl!!.encodedPath} ${request.body.readUtf8()}"
            // Only the paths the room needs are served; any other request gets 404.
            when (request.requestUrl!!.encodedPath) {
                "/AiChatService/api/chats" -> MockResponse().setBody(
                    """[{"chatId":"room-other","name":"其他"},{"chatId":"room-7","name":"籌碼 K 線-庫存股"}]"""
                )
                "/AiChatService/api/member/authorizationcount" -> MockResponse().setBody(
                    """[{"supervisorName":"cmchipkmobile","count":5,"permissionType":"ProfessionalVersion"}]"""
                )
                "/AiChatService/api/questions" -> MockResponse().setBody(
                    """{"questions":[
                      {"id":46,"template":"庫存健診","buttonText":"庫存健診","questionType":"brokerstock","nodeType":"head","extensionIds":[]},
                      {"id":3,"template":"個股","buttonText":"個股","questionType":"stock","nodeType":"head","extensionIds":[]}
                    ],"total":2}"""
                )
                "/AiChatService/api/chats/room-7/stream/quick-insights/messages" -> MockResponse().setBody("""{"chatId":"room-7"}""")
                "/AiChatService/api/chats/room-7/stream/generation-status" -> MockResponse()
                    .setHeader("Content-Type", "text/event-stream")
                    .setBody(
                        "data: {\"State\":\"processing\"}\n\n" +
                            "data: {\"State\":\"streaming\",\"Answer\":\"庫存\"}\n\n" +
                            "data: {\"State\":\"streaming\",\"Answer\":\"健診中\"}\n\n"
                    )
                else -> MockResponse().setResponseCode(404)
            }
        }

        // Resolved only after serveAiChat, so the view model is built on the rebound backend
        // manager.
        val model = GlobalContext.get().get<ChipKInventoryAiChatViewModel>()
        waitFor { model.uiState.value.conversationState.conversationItemList.isNotEmpty() }

        val state = model.uiState.value
        assertEquals(WorkingState.Loaded, state.workingState)
        assertEquals("room-7", state.chatRoomState.chatId)
        assertEquals(AiChatPermissionType.Vip, state.chatRoomState.permissionType)
        // single() fails if there is anything besides the one opening item.
        val opening = state.conversationState.conversationItemList.single().userInput as UserInputState.Question
        assertTrue(opening.isInitItem)
        // The opening quick insight carries the id of the served question 46.
        assertEquals(46, (opening.question as AiChatQuestion.QuickInsight).questionKey.id)
        // The room is found by name, so none is created; the opening question goes to that room's stream.
        waitFor { paths.any { it.startsWith("POST /AiChatService/api/chats/room-7/stream/quick-insights/messages") } }
        // The trailing space in the prefix matches only a POST to /api/chats itself, not to its
        // sub-paths. The failure message lists every recorded request.
        assertTrue(paths.toString(), paths.none { it.startsWith("POST /AiChatService/api/chats ") })
        val asked = paths.first { it.startsWith("POST /AiChatService/api/chats/room-7/stream/quick-insights/messages") }
        // The body carries the question's template text and the supervisor name from the
        // authorization count.
        assertTrue(asked, "\"message\":\"庫存健診\"" in asked && "\"supervisorName\":\"cmchipkmobile\"" in asked)
        // takeRequest returns the earliest recorded request, which must carry the token set in
        // serveAiChat.
        assertEquals("Bearer header.payload.signature", server.takeRequest().getHeader("Authorization"))

        // The answer streams into the opening item, chunk after chunk. The stream closes before a completed event, so the
        // turn ends with the item in error, where it can be retried.
        waitFor { model.uiState.value.conversationState.conversationWorkingState == AiChatConversationState.ConversationWorkingState.Completed }
        // Read again after completion, because the earlier snapshot predates the streamed answer.
        val answered = model.uiState.value.conversationState.conversationItemList.single()
        // The state's text is the failure message, so an unexpected state shows up in the report.
        assertTrue(answered.messageWorkingState.toString(), answered.messageWorkingState is MessageWorkingState.Error.UnexpectedError)
        // The two streamed chunks are joined in the order they arrived.
        assertEquals("庫存健診中", answered.message.streamingText)
    }

    @Test
    fun theKeyboardsSendKeySubmitsTheTypedMessage() {
        val actions = mutableListOf<AiChatUiAction>()
        // setup creates, starts and resumes a plain ComponentActivity to host the composable
        // directly.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PublicFeatureTheme {
                UserInputKeyboardView(
                    textFieldState = TextFieldState("台積電前景"),
                    conversationWorkingState = AiChatConversationState.ConversationWorkingState.Idle,
                    historyLoadingState = HistoryMessageState.LoadingState.Idle,
                    inputImageFilePath = null,
                    onAiChatUiAction = { actions += it },
                )
            }
        }
        // Runs pending main-looper work so the first composition and its semantics exist before
        // the tree is searched.
        shadowOf(Looper.getMainLooper()).idle()

        // The text field is found as the first node that offers an IME action, not by its text or
        // a tag.
        val field = allNodes(activity.window.decorView).first { SemanticsActions.OnImeAction in it.config }
        // Calls the IME action directly, as the keyboard's send key would; the non-null assertion
        // fails the test if the node has no action.
        field.config[SemanticsActions.OnImeAction].action!!.invoke()

        // Exactly one action is expected: a submit with hasImage false, matching the null
        // inputImageFilePath.
        assertEquals(listOf<AiChatUiAction>(AiChatUiAction.KeyboardUiAction.SubmitMessage(hasImage = false)), actions)
    }
}
