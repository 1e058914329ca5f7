/*
 * Runs the inventory income statement page under Robolectric on the app's Koin graph, with five
 * repositories replaced so their data is fixed: two brokers' holdings, one daily price change per
 * stock, a gain lookup that fails and a stock lookup with one entry. The view model resolved from
 * that graph is shown in a Compose activity. The test polls its state until the rows load and
 * checks the merged shares, cost, trade type and one-day income. It then taps the share column
 * twice through the view model and waits for each new row order.
 */
package com.privovio.publicfeature.feature.inventory

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoLatestViewedBroker
import com.privovio.publicfeature.datacenter.repository.broker.tw.latestviewed.LatestViewedTwBrokerRepository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433.Dtno105115433Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433.data.Dtno105115433
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335.Dtno138204335Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335.data.Dtno138204335
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335.data.Dtno138204335Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412.Dtno8783412Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412.data.Dtno8783412
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412.data.Dtno8783412Request
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoInventoryHolding
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoStockInventory
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTradeType
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksLocalRepository
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.InventoryIncomeStatementView
import com.privovio.publicfeature.feature.inventory.view.incomestatement.InventoryIncomeStatementViewModel
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementColumn
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementParam
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.testing.FakeAndroidKeyStore
import com.privovio.testing.screenText
import java.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The inventory income statement, its view with the view model inventory/di binds for the app: the member's
 * holdings (stand-ins of the local inventory store and of the dtno lookups, so no server is needed) are merged per
 * stock and trade type and shown, a short sell counts its daily change negative in the income history, and a
 * column tap re-sorts the rows.
 */
@RunWith(RobolectricTestRunner::class)
class InventoryIncomeStatementTest {

    /**
     * Builds one holding with no dividends and a first-buy time of zero, so only the trade type,
     * share count and cost differ between the holdings the test compares.
     */
    private fun holding(type: RepoTradeType, share: Long, cost: Double) =
        RepoInventoryHolding(type, share, cost, cashDividend = 0.0, shareDividend = 0.0, firstBuyDateInMillis = 0L)

    /**
     * Wraps stocks into one broker's inventory; the broker name is the id after a fixed prefix,
     * and the other fields are the same for every broker.
     */
    private fun broker(id: String, vararg stocks: RepoStockInventory) =
        RepoBrokerInventory(id, "券商$id", "", 0L, true, stocks.toList())

    @Test
    fun holdingsOfAllBrokersAreMergedAndSortedAndTheHistorySumsEachDaysIncome() = runBlocking<Unit> {
        // Installed before any Koin definition below is resolved.
        FakeAndroidKeyStore.install()
        val koin = GlobalContext.get()
        // The app's own definitions, which the stand-ins hand on to for what the page does not read.
        val latestViewed: LatestViewedTwBrokerRepository = koin.get()
        val store: InventoryStocksLocalRepository = koin.get()
        val stocks: Dtno105115433Repository = koin.get()
        // The app's definitions are resolved before this module loads; a lookup made inside these
        // singles would find the new definitions instead of the app's.
        loadKoinModules(module {
            single<LatestViewedTwBrokerRepository> {
                object : LatestViewedTwBrokerRepository by latestViewed {
                    /**
                     * All makes the page take the holdings of every broker, so 2330 held at both A
                     * and B ends up as one row.
                     */
                    override val latestViewedBroker = flowOf<RepoLatestViewedBroker>(RepoLatestViewedBroker.All)
                }
            }
            single<InventoryStocksLocalRepository> {
                object : InventoryStocksLocalRepository by store {
                    /**
                     * Broker A holds 1000 shares of 2330 costing 500000, and broker B holds 2000
                     * more costing 1000000 plus a 1000-share short sale of 2317; merged per stock
                     * and trade type, that is 3000 shares costing 1500000 and a separate 2317 row.
                     */
                    override fun getInventoryFlow() = flowOf(
                        listOf(
                            broker("A", RepoStockInventory("2330", listOf(holding(RepoTradeType.Spot, 1000, 500_000.0)))),
                            broker(
                                "B",
                                RepoStockInventory("2330", listOf(holding(RepoTradeType.Spot, 2000, 1_000_000.0))),
                                RepoStockInventory("2317", listOf(holding(RepoTradeType.ShortSelling, 1000, 100_000.0))),
                            ),
                        )
                    )
                }
            }
            single<Dtno8783412Repository> {
                object : Dtno8783412Repository {
                    /**
                     * One daily change per stock, 2330 up 5 and 2317 up 2; the income history
                     * multiplies each by its row's shares.
                     */
                    override suspend fun getData(param: Dtno8783412Request) = Result.success(
                        listOf(
                            Dtno8783412("2330", "台積電", listOf(Dtno8783412.PriceChange("20261214", 5.0))),
                            Dtno8783412("2317", "鴻海", listOf(Dtno8783412.PriceChange("20261214", 2.0))),
                        )
                    )
                }
            }
            single<Dtno138204335Repository> {
                object : Dtno138204335Repository {
                    /**
                     * This lookup always fails, so the page must still reach Loaded with both rows
                     * when it yields nothing.
                     */
                    override suspend fun getData(param: Dtno138204335Request) =
                        Result.failure<List<Dtno138204335>>(IllegalStateException("no gains"))
                }
            }
            single<Dtno105115433Repository> {
                object : Dtno105115433Repository by stocks {
                    /**
                     * Only 2330 gets an entry; the 2317 row must still appear without one.
                     */
                    override suspend fun getByStockIds(stockIds: List<String>) = Result.success(
                        mapOf("2330" to Dtno105115433("2330", "台積電", Dtno105115433.Type.Stock, Dtno105115433.Market.Tse))
                    )
                }
            }
        })
        // Resolved after the module loads, so the view model is built on the replacing
        // repositories; it gets a default InventoryIncomeStatementParam.
        val model = koin.get<InventoryIncomeStatementViewModel> { parametersOf(InventoryIncomeStatementParam()) }
        // setup() takes the activity to resumed before the Compose content is set on it.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            PublicFeatureTheme {
                // Row clicks are ignored; the test drives sorting through the view model directly.
                InventoryIncomeStatementView(onItemClick = { _, _ -> }, viewModel = model)
            }
        }

        // Two rows means the 2330 holdings of both brokers were merged and the 2317 short sale
        // kept apart; this state is the one checked below.
        val loaded = awaitState(model) { it.workingState == WorkingState.Loaded && it.content.size == 2 }
        // The header text comes from the column's string resource, so the check matches whatever
        // text the resource holds.
        val header = activity.getString(InventoryIncomeStatementColumn.ShareCount.text)
        // Waits until the composed screen shows both a row's name and the header, so the table has
        // rendered and not only the state.
        awaitState(model) {
            // After other Compose tests in the JVM the table's lazy rows were never measured (header and totals showed,
            // the rows not: Compose's relayout, which waits for a draw pass, did not come): ask for a layout each step.
            composeView(activity.window.decorView)?.requestLayout()
            screenText(activity.window.decorView).containsAll(listOf("台積電", header))
        }
        // Rows are keyed by commodity id because their order depends on the current sort strategy.
        val rows = loaded.content.associateBy { it.appCommodity.commodityId }
        assertEquals(3000L, rows.getValue("2330").share)
        assertEquals(1_500_000L, rows.getValue("2330").totalCost)
        assertEquals("台積電", rows.getValue("2330").appCommodity.commodityName)
        // The repository's short-selling trade type maps to ShortSell on the row.
        assertEquals(InventoryHoldingType.ShortSell, rows.getValue("2317").tradeType)
        // 3000 shares up 5 less 1000 short shares up 2.
        assertEquals(listOf(13_000L), loaded.incomeChanges.map { it.change })

        // The first tap on a column that the current strategy does not belong to sorts descending,
        // so 3000 shares come before 1000.
        model.toggleSortStrategy(InventoryIncomeStatementColumn.ShareCount)
        awaitState(model) { state -> state.content.map { it.share } == listOf(3000L, 1000L) }
        // A second tap on the same column turns it ascending.
        model.toggleSortStrategy(InventoryIncomeStatementColumn.ShareCount)
        awaitState(model) { state -> state.content.map { it.share } == listOf(1000L, 3000L) }
        // Tears the activity down so its composition does not keep running into the next test.
        controller.pause().stop().destroy()
    }

    /**
     * Depth-first search of the view tree for the first view that implements ViewRootForTest;
     * returns null when no such view exists.
     */
    private fun composeView(view: android.view.View): android.view.View? = when {
        view is androidx.compose.ui.platform.ViewRootForTest -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Polls the view model's state until done holds and fails with a timeout after 30 s; each
     * round advances the main looper's clock by 50 ms, then suspends for 50 ms. Returns the state
     * read once done is true.
     */
    private suspend fun awaitState(
        model: InventoryIncomeStatementViewModel,
        done: (InventoryIncomeStatementUiState) -> Boolean,
    ): InventoryIncomeStatementUiState = withTimeout(30_000) {
        while (!done(model.state.value)) {
            // The list is throttled on the main looper, so its clock moves on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            delay(50)
        }
        model.state.value
    }
}
