/*
 * Drives the inventory edit page in three ways: its view model through UI requests, its activity
 * opened through InventoryEditContract, and the NewItemBuilder column rules. The view model tests
 * send an InventoryEditUiRequest and then poll uiState with awaitState, which idles the main
 * looper between checks so the model's posted work can run. The activity tests build the page with
 * Robolectric and wait for on-screen text with waitFor and screenText. The manual sheet test reads
 * text from every window root, because the sheet is a window of its own and is not under the
 * activity's decor view. Dependencies come from Koin's GlobalContext, and editViewModel replaces
 * only the holdings flow and the broker-name lookup.
 */
package com.privovio.publicfeature.feature.inventory

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.core.content.IntentCompat
import androidx.test.core.app.ApplicationProvider
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.edit.InventoryEditActivity
import com.privovio.publicfeature.feature.inventory.view.edit.contract.InventoryEditContract
import com.privovio.publicfeature.feature.search.model.data.SearchItemTrailingAction
import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.screen.singlepurpose.SinglePurposeSearchCommodityActivity
import com.privovio.publicfeature.feature.search.screen.singlepurpose.contract.SinglePurposeSelectCommodityContract
import com.privovio.testing.clickText
import com.privovio.testing.layOut
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import org.robolectric.Robolectric
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerDetail
import com.privovio.publicfeature.datacenter.repository.broker.tw.TwBrokerRepository
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksLocalRepository
import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerNameUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.edit.InventoryEditViewModel
import com.privovio.publicfeature.feature.inventory.view.edit.NewItemBuilder
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditDialogType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditParam
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditSnackbarType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUpdateColumn
import com.privovio.testing.FakeAndroidKeyStore
import com.privovio.testing.pointBackendAt
import com.privovio.backend2.authorization.model.AuthorizationSettingAdapter
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * The inventory edit page's view model, built from the use cases the app registers: an added
 * holding marks the page modified so leaving asks first, a deleted one can be put back from the
 * snackbar; and the column rules that recompute a holding's costs.
 */
@RunWith(RobolectricTestRunner::class)
class InventoryEditTest {

    /**
     * Only the stock id and name differ from the default item. The tests copy it to vary shares,
     * costs and holding type. Membership checks on editItems compare whole items by equality, so
     * an item in the list must match this one in every field.
     */
    private val holding = InventoryEditItem.default().copy(stockId = "2330", stockName = "台積電")

    @Test
    fun anAddedHoldingAsksBeforeLeavingAndADeletedOneComesBackFromTheSnackbar() = runBlocking {
        // Installed at the start of each test that builds app components, before anything is taken
        // from Koin.
        FakeAndroidKeyStore.install()
        val model = editViewModel(
            InventoryEditParam(
                broker = InventoryBroker(brokerId = "9A00", subBrokerId = "", brokerName = "測試券商"),
                canSelectBroker = false,
                isOpenAddManuallyDialog = false,
                isOpenSearchStockPage = false,
                isShowClosePositionsDialog = false,
                isAutoStartImageRecognition = false,
                isShowProfitOrLossFeatureBubbleHint = false,
                isFeeSettingsEnabled = false,
            )
        )
        // The broker's stored holdings load first (none for this broker); edits wait for them.
        awaitState(model) { it.brokerOption != null && it.editItemsWorkingState == WorkingState.Loaded }

        // The manual add must land in editItems before isModify is read, so the assertion does not
        // race the model's update.
        model.setUiRequest(InventoryEditUiRequest.AddInventory(holding, InventoryEditAddType.Manually))
        awaitState(model) { holding in it.editItems }
        assertEquals(true, model.uiState.value.isModify)
        // Because the page is modified, closing produces the BackReminder dialog instead of
        // closing the page.
        model.setUiRequest(InventoryEditUiRequest.TryClosePage)
        awaitState(model) { it.displayDialogType == InventoryEditDialogType.BackReminder }

        // The holding was the only item, so the snackbar records index 0. Recovering with that
        // same index puts it back at position 0, which is why the list then equals exactly
        // listOf(holding).
        model.setUiRequest(InventoryEditUiRequest.RemoveInventory(holding))
        awaitState(model) { holding !in it.editItems }
        assertEquals(InventoryEditSnackbarType.Delete(0, holding), model.uiState.value.displaySnackbarType)
        model.setUiRequest(InventoryEditUiRequest.RecoverRemovedInventory(0, holding))
        awaitState(model) { it.editItems == listOf(holding) }
        assertEquals(InventoryEditSnackbarType.None, model.uiState.value.displaySnackbarType)
    }

    @Test
    fun thePageOpenedThroughItsContractShowsItsBrokerMenuTableButtonsAndBackOnACleanPageClosesIt() {
        FakeAndroidKeyStore.install()
        // A signed-in member against a local server that lists no brokers: the broker choice loads, so the broker
        // shows (by its id) in the page's broker menu.
        val server = MockWebServer()
        // Requests are routed by path substring. The profile call gets an empty object, the
        // authorization call says there is no authorization, and every other path, broker listings
        // included, gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return when {
                    "ProfileService/GraphQL/Me" in path -> MockResponse().setBody("{}")
                    "AuthorizationService/Authorization/" in path -> MockResponse().setBody("""{"hasAuthorization":false}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        // The base URL, with its trailing slash, serves as the domain for both the backend and the
        // authorization adapter.
        val domain = server.url("/").toString()
        pointBackendAt(domain, object : AuthorizationSettingAdapter {
            override val domain: String = domain
        })
        // The token is set before the user information fetch so that the fetch runs as a signed-in
        // member. getOrThrow fails the test at once if the fetch does not succeed.
        GlobalContext.get().get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
        runBlocking { GlobalContext.get().get<GetUserInformationUseCase>()(fetchFromServer = true).getOrThrow() }
        // The page's view model comes from the app's inventory/di, as the start loads it.
        // Opened as the broker switch bar opens it: through InventoryEditContract.
        val intent = InventoryEditContract().createIntent(
            ApplicationProvider.getApplicationContext(),
            InventoryEditContract.ExtraData(
                broker = InventoryBroker(brokerId = "9A00", subBrokerId = "", brokerName = "測試券商"),
                canSelectBroker = true,
                isOpenAddManuallyDialog = false,
            )
        )
        // setup() takes the activity through create, start and resume, and makes it visible.
        val activity = Robolectric.buildActivity(InventoryEditActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // The three strings are resolved from resources so the check follows the current locale.
        // The broker shows as its id "9A00" because the server lists no broker names.
        val texts = listOf(
            R.string.public_feature_feature_inventory_edit_title,
            R.string.public_feature_feature_inventory_edit_empty,
            R.string.public_feature_feature_inventory_edit_add_manually,
        ).map { activity.getString(it) } + "9A00"
        waitFor { screenText(root).containsAll(texts) }

        // Nothing was edited, so leaving closes the page at once (the view model's ClosePage event).
        activity.onBackPressedDispatcher.onBackPressed()
        // Back on an unmodified page finishes the activity, with no dialog first.
        waitFor { activity.isFinishing }
        server.shutdown()
    }

    @Test
    fun theManualSheetsStockBoxTakesTheStockPickedOnTheSearchPage() {
        FakeAndroidKeyStore.install()
        // The sheet's loading animation runs without end: frames come at the frame rate, so idling returns.
        ShadowChoreographer.setPaused(true)
        // Opened through its contract with the manual sheet up (the broker list is not asked for: no broker choice).
        val intent = InventoryEditContract().createIntent(
            ApplicationProvider.getApplicationContext(),
            InventoryEditContract.ExtraData(
                broker = InventoryBroker(brokerId = "9A00", subBrokerId = "", brokerName = "測試券商"),
                canSelectBroker = false,
                isOpenAddManuallyDialog = true,
            )
        )
        // The controller is kept so the finally block can tear the activity down even when a wait
        // fails.
        val controller = Robolectric.buildActivity(InventoryEditActivity::class.java, intent).setup()
        try {
            val page = controller.get()
            val selectTarget = page.getString(R.string.public_feature_feature_inventory_edit_please_select_target)
            // Each root is laid out before its text is read, because the sheet's window may not
            // have been measured yet.
            waitFor { windowRoots().any { layOut(it); selectTarget in screenText(it) } }
            // The click goes to the first root that shows the prompt, which is the sheet's window.
            clickText(windowRoots().first { selectTarget in screenText(it) }, selectTarget)

            // The stock search the app's overrideModule hands the inventory manager.
            var started: Intent? = null
            // nextStartedActivity removes the intent from the shadow's queue, so the first
            // non-null one is kept rather than being lost on the next poll.
            waitFor { started = started ?: shadowOf(page).nextStartedActivity; started != null }
            assertEquals(SinglePurposeSearchCommodityActivity::class.java.name, started!!.component?.className)
            // The search is asked to include emerging-market stocks and to show no trailing action
            // on its rows.
            assertEquals(
                SearchPurposeType.SinglePurpose.SelectCommodity(supportEmerging = true, itemTrailingAction = SearchItemTrailingAction.None),
                IntentCompat.getParcelableExtra(started!!, "extra_search_purpose_type", SearchPurposeType::class.java)
            )

            // The result uses the search contract's own key and data type, so the launcher that
            // started the search can parse it.
            val picked = Intent().putExtra(SinglePurposeSelectCommodityContract.RESULT_DATA, SinglePurposeSelectCommodityContract.ResultData("2330", "台積電"))
            // The result is delivered against the same intent that started the search, so it
            // reaches the waiting launcher.
            shadowOf(page).receiveResult(started, Activity.RESULT_OK, picked)
            // The box shows the picked stock as "name id" (the name from the commodity list, else the id).
            waitFor { windowRoots().any { root -> layOut(root); screenText(root).any { it.endsWith(" 2330") } } }
        } finally {
            // Teardown runs even on failure. After the frame clock is unpaused, idling for one
            // second lets the frame still due run, so it is not left pending for later tests.
            controller.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    /** The root views of every window on screen (the page's bottom sheet is a window of its own). */
    private fun windowRoots(): List<android.view.View> {
        // The WindowManagerGlobal singleton holds, in mViews, the root view of each window added
        // to the window manager. Reflection reads it because that list is not public.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        // filterIsInstance keeps only View entries from the untyped list.
        return views.filterIsInstance<android.view.View>()
    }

    @Test
    fun aColumnEditRecomputesTheTotalCostAndMarginHoldingsHaveNoAverageCost() {
        // Changing shares to 1500 at an average of 20 gives 1500 × 20 = 30000. Typing a total of
        // 25000 over 1000 shares gives an average of 25000 / 1000 = 25.
        val stock = holding.copy(share = 1000, averageCost = 20.0, totalCost = 20000.0)
        val moreShares = NewItemBuilder(InventoryEditUpdateColumn.Share(1500), stock).build()!!
        assertEquals(30000.0, moreShares.totalCost!!, 0.0)
        val newTotal = NewItemBuilder(InventoryEditUpdateColumn.TotalCost(25000.0), stock).build()!!
        assertEquals(25.0, newTotal.averageCost!!, 0.0)
        val margin = stock.copy(holdingType = InventoryHoldingType.MarginTrade)
        // For a margin holding, an average-cost edit produces no item, so build() returns null.
        assertNull(NewItemBuilder(InventoryEditUpdateColumn.AverageCost(30.0), margin).build())
    }

    @Test
    fun aTotalCostTypedForAHoldingWithNoSharesLeavesTheAverageCostEmpty() {
        // With zero shares there is nothing to divide the total by. The builder keeps the typed
        // 12500 and leaves the average empty.
        val noShares = holding.copy(share = 0, averageCost = null, totalCost = null)
        val edited = NewItemBuilder(InventoryEditUpdateColumn.TotalCost(12500.0), noShares).build()!!
        assertNull(edited.averageCost)
        assertEquals(12500.0, edited.totalCost!!, 0.0)
    }

    /**
     * Every dependency comes from Koin except two. Each of those is an object that delegates to
     * the registered repository with "by" and overrides one member.
     */
    private fun editViewModel(param: InventoryEditParam): InventoryEditViewModel {
        val koin = GlobalContext.get()
        return InventoryEditViewModel(
            param = param,
            getOneOffDialogStatusUseCase = koin.get(),
            updateOneOffDialogStatusUseCase = koin.get(),
            getLocalBrokerInventoryStocksUseCase = koin.get(),
            // The member's stored holdings (none for this broker) and the broker's name come from
            // stand-ins of the app's local inventory store and broker list, so no sign-in or server
            // is needed.
            getLocalBrokerInventoryStocksFlowUseCase = GetLocalBrokerInventoryStocksFlowUseCase(
                object : InventoryStocksLocalRepository by koin.get() {
                    // A flow of a single empty list makes the holdings load finish with nothing,
                    // so editItemsWorkingState can reach Loaded.
                    override fun getBrokerInventoryFlow(brokerId: String) = flowOf(emptyList<RepoBrokerInventory>())
                }
            ),
            getTwBrokerNameUseCase = GetTwBrokerNameUseCase(
                object : TwBrokerRepository by koin.get() {
                    // A successful null lookup means the broker has no stored detail, and the page
                    // goes on without a name from the repository.
                    override suspend fun getBrokerById(brokerId: String) = Result.success<RepoBrokerDetail?>(null)
                }
            ),
            getSubBrokerByBrokerIdUseCase = koin.get(),
            getAppCommoditiesUseCase = koin.get(),
            getBrokerImageRecognitionSettingsUseCase = koin.get(),
            updateLocalBrokerInventoryStocksUseCase = koin.get(),
            approveInventoryUploadUseCase = koin.get(),
            updateBrokerInventoryStocksUseCase = koin.get(),
            getStockHealthCheckActivityDialogUseCase = koin.get(),
            getIsShowPocketRedirectDialogUseCase = koin.get(),
            inventoryManager = koin.get(),
        )
    }

    /**
     * Each round checks the predicate, idles the main looper so main-thread coroutines and posted
     * work run, then suspends for 50 ms. withTimeout ends the wait with a
     * TimeoutCancellationException after 30 s if the state never matches.
     */
    private suspend fun awaitState(model: InventoryEditViewModel, done: (InventoryEditUiState) -> Boolean) {
        withTimeout(30_000) {
            while (!done(model.uiState.value)) {
                ShadowLooper.idleMainLooper()
                delay(50)
            }
        }
    }
}
