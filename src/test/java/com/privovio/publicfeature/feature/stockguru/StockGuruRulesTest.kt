/*
 * Exercises the rules the stock guru view models and one use case apply, using the instances that
 * the global Koin container provides. The rules covered are moving the custom-group selection,
 * folding and unfolding focal-point signals, ordering concurrent group answers and an operation
 * plan with no plan text. The server answers only broker stock data, with an empty list, and 404s
 * everything else, so the view models' own loads end with no data. One test swaps in a dispatcher
 * that delays every answer. waitFor advances real and looper time together and fails the test
 * after 30 s.
 */
package com.privovio.publicfeature.feature.stockguru

import android.os.Looper
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationItem
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationStructure
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummary
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummaryShowStatus
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockFocalPoint
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.CustomGroupStockGuruViewModel
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupItem
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupSummaryStatus
import com.privovio.publicfeature.feature.stockguru.screen.inventory.InventoryStockGuruViewModel
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import java.time.Duration
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.datacenter.repository.dtno.dtno88524546.Dtno88524546Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90177960.Dtno90177960Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90177960.data.Dtno90177960
import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetCompanyIndustryIntroductionUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.privovio.testing.pointBackendAt

/**
 * Rules the stock guru screens rest on, through the view models the start binds.
 */
@RunWith(RobolectricTestRunner::class)
class StockGuruRulesTest {

    // No inventory and no guru or group answers: the view models' own loads end at once.
    private val server = MockWebServer().apply { dispatcher = object : Dispatcher() {
        // Every path except broker stock data gets a 404, which the view models meet with their
        // fallback handling.
        override fun dispatch(request: RecordedRequest) =
            if (request.path.orEmpty().startsWith("/BrokerDataTransmissionService/BrokerStockData?")) {
                MockResponse().setBody("[]")
            } else {
                MockResponse().setResponseCode(404)
            }
    } }

    @Before
    fun setUp() {
        server.start()
        // Points the backend at the local server, so the view models' requests reach the
        // dispatcher above.
        pointBackendAt(server.url("/").toString())
        // Sets a token on the shared JwtSetting from Koin, so the requests carry one.
        GlobalContext.get().get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Sleeps and idles in 20 ms steps, so both real threads and main-looper tasks move on. It
     * returns as soon as the condition holds, and the final assertion fails the test if 30 s pass
     * first.
     */
    private fun waitFor(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertTrue(condition())
    }

    @Test
    fun aGroupsAnswerSelectsOnlyThatGroupAndMarksWhetherItHasASummary() {
        // The view model is built by Koin with group id "11" as its parameter.
        val viewModel = GlobalContext.get().get<CustomGroupStockGuruViewModel> { parametersOf("11") }
        val electronics = CustomGroupItem(id = "11", name = "電子")
        // The finance group starts as the selected one.
        val finance = CustomGroupItem(id = "12", name = "金融", isSelected = true)

        // The response names the electronics group and comes with that group as the current item,
        // so the selection has to move to it.
        val summarised = viewModel.updateCustomGroupListWithResponse(
            ResponseType.CustomGroupSummaryResponse(customGroupName = "電子"), electronics, listOf(electronics, finance)
        )
        // The list keeps its order; only the answered group ends up selected and the previously
        // selected one is cleared.
        assertEquals(listOf(true, false), summarised.map { it.isSelected })
        assertEquals(CustomGroupSummaryStatus.HasSummary, summarised[0].summaryStatus)

        // The fallback text (or no answer at all) leaves the group Empty, which the drop-down opens on.
        val empty = viewModel.updateCustomGroupListWithResponse(null, finance, summarised)
        assertEquals(listOf(false, true), empty.map { it.isSelected })
        // The second item, finance, is marked Empty because there was no answer.
        assertEquals(CustomGroupSummaryStatus.Empty, empty[1].summaryStatus)
    }

    @Test
    fun aFocalPointWithMoreThanThreeSignalsUnfoldsAndFoldsBackToThree() {
        // Waits for the view model's initial load to reach Loaded before the state is written
        // below.
        val viewModel = GlobalContext.get().get<InventoryStockGuruViewModel>()
        waitFor { viewModel.uiState.value.workingState == WorkingState.Loaded }
        // Five signals with stock ids "1" to "5".
        val signals = (1..5).map {
            StockEventSignalSummary("$it", "股$it", "訊號$it", StockEventSignalType.RevenueNotice, isNew = false)
        }
        // One focal point that starts folded, showing the first three of its five signals.
        val summary = ResponseType.InventorySummaryResponse(
            focalPointList = listOf(
                StockFocalPoint(stockEventSignalSummaries = signals, showStatus = StockEventSignalSummaryShowStatus.Folded(signals.take(3)))
            )
        )
        // The action below finds the item through this identification, so the item must carry the
        // same one.
        val identification = ConversationItemIdentification(ConversationStructureType.Default, 0)
        val topic = TopicAnswer("", "庫存股重點資訊摘要", TopicType.InventoryStockSummaries, "")
        // The view model's state is written directly to place the summary as the only item in the
        // default conversation.
        viewModel._uiState.update {
            it.copy(
                conversationState = it.conversationState.copy(
                    defaultConversation = ConversationStructure(listOf(ConversationItem(topic, null, summary, identification = identification)))
                )
            )
        }
        // Reads the show status of the first focal point in the first item.
        fun shown() = (viewModel.uiState.value.conversationState.defaultConversation.conversationItemList[0].response
            as ResponseType.InventorySummaryResponse).focalPointList[0].showStatus

        // The same action with focal point index 0 toggles between folded and expanded; the first
        // call unfolds.
        viewModel.updateUiAction(StockGuruUiAction.InventoryStockGuru.OnChangeStockEventSignalSummariesShowStatus(identification, 0))
        waitFor { shown() is StockEventSignalSummaryShowStatus.Expanded }
        // Expanded displays all five signals.
        assertEquals(5, shown().displaySummaries.size)

        // The second, identical action folds the focal point back.
        viewModel.updateUiAction(StockGuruUiAction.InventoryStockGuru.OnChangeStockEventSignalSummariesShowStatus(identification, 0))
        waitFor { shown() is StockEventSignalSummaryShowStatus.Folded }
        // Folded again, it shows the first three signals in their original order.
        assertEquals(listOf("1", "2", "3"), shown().displaySummaries.map { it.stockId })
    }

    @Test
    fun twoGroupsPickedBeforeEitherAnswersTakeTheirOwnPlacesInTheNewConversation() {
        val viewModel = GlobalContext.get().get<CustomGroupStockGuruViewModel> { parametersOf("11") }
        // One second of looper time lets the view model's own initial work run before the item
        // count is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fun items() = viewModel.uiState.value.conversationState.newConversation.conversationItemList
        val before = items().size
        // Both answers take a second, so the second pick is made while the first is still asked for.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setResponseCode(404).setHeadersDelay(1, TimeUnit.SECONDS)
        }

        // Both picks are sent back to back, while the first pick's request is still waiting on the
        // delayed answer.
        viewModel.updateUiAction(StockGuruUiAction.CustomGroupStockGuru.OnSelectDropDownItem(CustomGroupItem(id = "11", name = "電子")))
        viewModel.updateUiAction(StockGuruUiAction.CustomGroupStockGuru.OnSelectDropDownItem(CustomGroupItem(id = "12", name = "金融")))

        // Each pick adds one item even though its answer is a delayed 404.
        waitFor { items().size == before + 2 }
        // Each item's identification index must equal its position. For example, if the
        // conversation held 2 items, the indexes must read 0, 1, 2, 3.
        assertEquals((0 until before + 2).toList(), items().map { it.identification.index })
    }

    @Test
    fun anOperationPlanWithNoPlanTextGivesTheEmptyCard() = runBlocking {
        // Repositories that throw when called, so the test fails if the use case asks them for
        // this topic.
        val unused = object : AiStockInformationRepository {
            override suspend fun getData(param: RepoAiStockInformationRequest) = error("not asked")
            override suspend fun getOutputTime(request: RepoAiStockInformationRequest) = error("not asked")
        }
        val noIntroduction = object : Dtno88524546Repository {
            override suspend fun getData(param: String) = error("not asked")
        }
        // The plans repository succeeds with an empty list.
        val blankPlans = object : Dtno90177960Repository {
            override suspend fun getData(param: String) = Result.success(emptyList<Dtno90177960>())
        }
        val useCase = GetCompanyIndustryIntroductionUseCase(unused, noIntroduction, blankPlans)
        val topic = TopicAnswer("", "營運方針", TopicType.CompanyIndustryIntroduction.OperationPlan, "")

        // An empty plan list still yields exactly one Response, the card's empty case, rather than
        // an empty result or a failure.
        assertEquals(listOf(GetCompanyIndustryIntroductionUseCase.Response("", "")), useCase("2330", topic).getOrThrow())
    }
}
