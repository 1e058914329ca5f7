/*
 * Renders each conversation view alone inside a fresh Robolectric activity and checks both what it
 * draws and what its callbacks hand back. show sets the Compose content, advances the main looper
 * and returns the window's decor view, which the screenText and clickText helpers read and tap.
 * Callbacks write into local lists or counters. The first two tests idle again after a tap before
 * reading them.
 */
package com.privovio.publicfeature.feature.stockguru

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationItem
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.data.NewsContent
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertGroup
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertType
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.UiStockTrendAlert
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummary
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummaryShowStatus
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.conversation.ConversationView
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.table.TrendAlertTableView
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.eventsignal.EventSignalSummariesView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.testing.clickText
import com.privovio.testing.screenText
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The stock guru's conversation views as the chat room draws them: a news reply through
 * ConversationView's dispatch, the holdings-suggestion trend-alert table and the focal-point
 * summaries with their more/fold row.
 */
@RunWith(RobolectricTestRunner::class)
class StockGuruConversationViewsTest {

    /**
     * Builds and sets up a new activity on each call, so every call gets its own window with only
     * the given content drawn in it. It returns the decor view rather than a Compose node so the
     * view-tree text helpers search the whole window.
     */
    private fun show(content: @Composable () -> Unit): View {
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        page.setContent(content = content)
        idle()
        return page.window.decorView
    }

    /**
     * Runs the tasks due within the next 100 ms of Robolectric's main-looper clock. This lets the
     * first composition and any tap handling settle. It moves only the looper's clock and doesn't
     * wait on real time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun aNewsReplyListsItsNewsAndATapHandsOnTheNewsLink() {
        // Gathers every action the view emits, so the assertion below can pick out the ClickNews
        // among any others.
        val actions = mutableListOf<StockGuruUiAction>()
        // A finished, loaded item whose response is a NewsResponse with two entries.
        // ConversationView chooses how to draw it from this item.
        val item = ConversationItem(
            topic = TopicAnswer("C4", "國際新聞", TopicType.IndexPostMarket.PostMarketNewsInternational, ""),
            userInput = null,
            response = ResponseType.NewsResponse(
                newsList = listOf(NewsContent("中鋼前八月盈餘年增", "https://news.example/1"), NewsContent("台積電法說會", "https://news.example/2"))
            ),
            typingStatus = TypingStatus.FINISH,
            workingState = WorkingState.Loaded
        )
        // Only the action callback is recorded; the completion callback is left empty.
        val root = show { ConversationView(conversationItem = item, showConversationComplete = {}, onStockGuruUiAction = { actions += it }) }

        // The joined screen text is the failure message, so a failing check prints everything that
        // was found on screen; the other assertions follow the same pattern.
        assertTrue(screenText(root).joinToString(), screenText(root).containsAll(listOf("中鋼前八月盈餘年增", "台積電法說會")))
        // The second headline is tapped, so the link has to come from the tapped entry and not
        // from the first one in the list.
        clickText(root, "台積電法說會")
        idle()
        // single fails if the tap produced no ClickNews or more than one, so exactly one click
        // with the second entry's link is required.
        assertEquals(StockGuruUiAction.ClickNews("https://news.example/2"), actions.filterIsInstance<StockGuruUiAction.ClickNews>().single())
    }

    @Test
    fun theTrendAlertTableShowsStockTagsToVipOnlyAndReportsTheTappedGroup() {
        // Three groups: the first two hold one alert each and the third holds none.
        val groups = listOf(
            StockTrendAlertGroup(StockTrendAlertType.StrongObservation, stockTrendAlertList = listOf(UiStockTrendAlert("2330", "台積電", ""))),
            StockTrendAlertGroup(StockTrendAlertType.WatchForWeakness, stockTrendAlertList = listOf(UiStockTrendAlert("1101", "台泥", ""))),
            // A group without alerts gets no row.
            StockTrendAlertGroup(StockTrendAlertType.SidewaysConsolidation)
        )
        val tapped = mutableListOf<StockTrendAlertType>()
        // The first render uses a Vip1 authorization and records each tapped group type.
        val vip = show { TrendAlertTableView(AppAuthorization.Vip1(expireMillis = null), groups, onClickTableItem = { tapped += it }) }
        val vipText = screenText(vip)
        // Both groups that have alerts show their labels, and under this authorization their stock
        // names appear too.
        assertTrue(vipText.joinToString(), vipText.containsAll(listOf("短線強勢", "留意轉弱", "台積電", "台泥")))
        // The third group's label is absent because that group has no alerts.
        assertFalse(vipText.joinToString(), "盤勢待變" in vipText)
        // A tap on a group's label reports that group's type.
        clickText(vip, "留意轉弱")
        idle()
        // Exactly one type is recorded for the single tap, and it is the tapped group's type
        // rather than the first group's.
        assertEquals(listOf<StockTrendAlertType>(StockTrendAlertType.WatchForWeakness), tapped)

        // The same groups drawn under Civilian authorization.
        val civilian = screenText(show { TrendAlertTableView(AppAuthorization.Civilian, groups, onClickTableItem = {}) })
        assertTrue(civilian.joinToString(), "短線強勢" in civilian)
        // The group labels still show, but neither stock name does, so stock names depend on the
        // authorization.
        assertFalse(civilian.joinToString(), "台積電" in civilian || "台泥" in civilian)
    }

    @Test
    fun foldedSummariesCountTheRestAndOnlyAFoldedOrExpandedListHasTheMoreRow() {
        // Four summaries of the same stock, told apart only by their numbered text.
        val summaries = (1..4).map { StockEventSignalSummary("2330", "台積電", "摘要$it", StockEventSignalType.News, isNew = false) }
        var moreClicks = 0
        // Folded with only the first summary displayed, out of the four originals.
        val folded = show {
            EventSignalSummariesView(
                originalSummaries = summaries,
                summaryShowStatus = StockEventSignalSummaryShowStatus.Folded(summaries.take(1)),
                lastUpdateTime = Calendar.getInstance(),
                onClickSummary = {},
                onClickMoreSummary = { moreClicks++ }
            )
        }
        val foldedText = screenText(folded)
        // Only the displayed summary is drawn; the second one stays hidden.
        assertTrue(foldedText.joinToString(), "摘要1" in foldedText && "摘要2" !in foldedText)
        // The more row counts the originals minus the displayed ones: 4 − 1 = 3.
        assertTrue(foldedText.joinToString(), "剩餘 3 則" in foldedText)
        clickText(folded, "剩餘 3 則")
        // The count is read without idling, so the more-row callback has already run during the
        // click.
        assertEquals(1, moreClicks)

        // Default status displaying all four summaries.
        val default = screenText(
            show {
                EventSignalSummariesView(
                    originalSummaries = summaries,
                    summaryShowStatus = StockEventSignalSummaryShowStatus.Default(summaries),
                    lastUpdateTime = Calendar.getInstance(),
                    onClickSummary = {},
                    onClickMoreSummary = {}
                )
            }
        )
        assertTrue(default.joinToString(), (1..4).all { "摘要$it" in default })
        // With everything displayed, neither a remaining-count row nor a fold row appears.
        assertFalse(default.joinToString(), default.any { it.startsWith("剩餘") || it == "收合" })
    }
}
