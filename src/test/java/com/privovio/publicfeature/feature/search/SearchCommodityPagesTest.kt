/*
 * Drives the search pages under Robolectric against one MockWebServer that answers as the profile,
 * authorization, custom group and insight engine services, chosen by path, and records each search
 * request body. Setup starts the server, sets an access token, and uses reflection to write an
 * insight engine adapter with the server's URL into GlobalBackend2Manager. Some tests also call
 * pointBackendAt with the adapters they need. Tests type into the Compose text field through its
 * SetText semantics action, poll the screen text with waitFor and tap by text. The last test skips
 * the UI and sends a click request straight to a view model taken from Koin.
 */
package com.privovio.publicfeature.feature.search

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.authorization.model.AuthorizationSettingAdapter
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.insightengine.model.InsightEngineSettingAdapter
import com.privovio.findingbroker.view.login.GuestRegistrationActivity
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup
import com.privovio.publicfeature.domain.usecase.customgroup.sync.SyncCustomGroupUseCase
import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.screen.comprehensive.ComprehensiveSearchCommodityActivity
import com.privovio.publicfeature.feature.search.screen.comprehensive.contract.ComprehensiveSearchCommodityActivityContract
import com.privovio.publicfeature.feature.search.screen.singlepurpose.SinglePurposeSearchCommodityActivity
import com.privovio.publicfeature.feature.search.screen.singlepurpose.SinglePurposeSearchCommodityViewModel
import com.privovio.publicfeature.feature.search.screen.singlepurpose.contract.SinglePurposeAddToCustomGroupContract
import com.privovio.publicfeature.feature.search.screen.singlepurpose.contract.SinglePurposeSelectCommodityContract
import com.privovio.publicfeature.feature.search.screen.singlepurpose.data.SinglePurposeSearchCommodityUiRequest
import com.privovio.publicfeature.feature.search.screen.singlepurpose.data.SinglePurposeSearchCommodityUiState.CustomGroupToastState
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.SearchSaveToCustomGroupViewModel
import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType
import com.privovio.testing.clickText
import com.privovio.testing.guestAccessToken
import com.privovio.testing.keepCustomGroups
import com.privovio.testing.pointBackendAt
import com.privovio.testing.viewModelOf
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import com.privovio.testing.layOut
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The single-purpose search page as the start declares it: a typed keyword goes to the insight
 * engine's search (a local server) and the result list shows its stocks; a tapped stock comes back
 * through SinglePurposeSelectCommodityContract; on the edit page a stock already in the group is
 * not sent again, and one tapped on the page opened through SinglePurposeAddToCustomGroupContract is
 * added (to the member's group on the custom group service, a local server); the comprehensive search page, opened through its contract, shows the found stock.
 * A guest who holds five groups and asks for a sixth in the save sheet goes to the app's guest registration page.
 */
@RunWith(RobolectricTestRunner::class)
class SearchCommodityPagesTest {

    private val server = MockWebServer()
    /**
     * Bodies of search requests. The server thread adds to the list while the test reads it, hence
     * copy-on-write.
     */
    private val searched = CopyOnWriteArrayList<String>()

    @Before
    fun serveTheSearch() {
        // Checks run in order and return on the first match. Only the exact path
        // /InsightEngineService/api/search reaches the search answer, which returns 台積電 for any
        // keyword.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // A guest's user information: the profile and the authorization check.
                if ("ProfileService/GraphQL/Me" in request.path.orEmpty()) return MockResponse().setBody("{}")
                if ("AuthorizationService/Authorization/" in request.path.orEmpty()) {
                    return MockResponse().setBody("""{"hasAuthorization":false}""")
                }
                // The member's custom group 自選1, which takes the stocks it is sent.
                if ("/CustomGroupService/" in request.path.orEmpty()) return when {
                    // Any non-GET request to the custom group service is accepted with 204 and is
                    // not recorded.
                    request.method != "GET" -> MockResponse().setResponseCode(204)
                    "UserConfiguration" in request.path.orEmpty() -> MockResponse().setBody("{}")
                    else -> MockResponse().setBody("""[{"id":"g1","docName":"自選1","type":"Stock","docStockContractPairs":[]}]""")
                }
                if (request.path != "/InsightEngineService/api/search") return MockResponse().setResponseCode(404)
                // The body is read once here. readUtf8 consumes the buffer, so a second read would
                // come back empty.
                searched += request.body.readUtf8()
                return MockResponse().setBody(
                    """[{"key":"2330","name":"台積電","marketType":2,"type":90,"similarity":100,"isHot":true,"hotRank":1}]"""
                )
            }
        }
        server.start()
        val koin = GlobalContext.get()
        // A plain three-part token string, set before any page is built.
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
        // The manager's insight engine domain is fixed when it is built; this machine's server stands in for it.
        val domain = server.url("/").toString()
        // isAccessible lets the private field be overwritten on the manager that Koin holds. The
        // adapter then stays in place for the rest of the process.
        GlobalBackend2Manager::class.java.getDeclaredField("insightEngineSettingAdapter").apply { isAccessible = true }
            .set(koin.get<GlobalBackend2Manager>(), object : InsightEngineSettingAdapter {
                override val domain: String = domain
            })
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Finds the first Compose node that offers SetText and invokes its action with the text, as
     * typing would, so the page's text-change handling runs.
     */
    private fun typeInto(root: View, text: String) {
        // Depth-first: a node is returned before its children are searched.
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsActions.SetText) != null) n else n.children.firstNotNullOfOrNull(::find)
        // A view that roots a Compose hierarchy is searched through its unmerged semantics tree.
        // Other view groups are walked child by child, and the first hit wins.
        fun findIn(v: View): SemanticsNode? = (v as? ViewRootForTest)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findIn(g.getChildAt(it)) } }
        // checkNotNull fails at once if no editable field is found or if its action is missing.
        checkNotNull(checkNotNull(findIn(root)).config.getOrNull(SemanticsActions.SetText)?.action).invoke(AnnotatedString(text))
    }

    @Test
    fun aStockPickedOnTheSelectPageComesBackThroughTheContract() {
        val contract = SinglePurposeSelectCommodityContract()
        val intent = contract.createIntent(
            ApplicationProvider.getApplicationContext(),
            SinglePurposeSelectCommodityContract.InputData(supportEmerging = false)
        )
        val activity = Robolectric.buildActivity(SinglePurposeSearchCommodityActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // Idling lets the first composition settle before typing.
        shadowOf(Looper.getMainLooper()).idle()

        typeInto(root, "台積")
        waitFor { "台積電" in screenText(root) }
        // The last recorded body holds the typed keyword, which shows the search reached the
        // server with it.
        assertTrue(searched.last().contains("台積"))

        clickText(root, "台積電")
        // Tapping a stock on the select page makes the page finish with a result.
        waitFor { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // parseResult turns the OK result back into the stock's key and name.
        assertEquals(
            SinglePurposeSelectCommodityContract.ResultData("2330", "台積電"),
            contract.parseResult(result.resultCode, result.resultIntent)
        )
        // A cancelled result code parses to null, even with the same result intent.
        assertNull(contract.parseResult(Activity.RESULT_CANCELED, result.resultIntent))
    }

    @Test
    fun theComprehensiveSearchShowsTheFoundStock() {
        // Unit is the contract's only input.
        val intent = ComprehensiveSearchCommodityActivityContract()
            .createIntent(ApplicationProvider.getApplicationContext(), Unit)
        val controller = Robolectric.buildActivity(ComprehensiveSearchCommodityActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        shadowOf(Looper.getMainLooper()).idle()

        typeInto(root, "台積")
        // Robolectric draws no frame, and a result list that keeps the page's size only asks for a
        // new frame; the page is laid out here as a frame would.
        waitFor { layOut(root); "台積電" in screenText(root) }
        assertTrue(searched.last().contains("台積"))
        // Taken through pause, stop and destroy so the page is torn down before the next test.
        controller.pause().stop().destroy()
    }

    @Test
    fun aStockTappedOnTheAddToGroupPageIsAddedToTheGroup() {
        val domain = server.url("/").toString()
        // An insight engine adapter with the server's URL is passed here as well.
        pointBackendAt(domain, object : InsightEngineSettingAdapter {
            override val domain: String = domain
        })
        // The member's groups, as the custom group edit page that opens this page has loaded them.
        runBlocking { GlobalContext.get().get<SyncCustomGroupUseCase>()().getOrThrow() }
        // Group g1, named 自選1 and holding no stocks, so 2330 is not already in it.
        val input = SinglePurposeAddToCustomGroupContract.InputData("g1", "自選1", emptyList())
        val intent = SinglePurposeAddToCustomGroupContract().createIntent(ApplicationProvider.getApplicationContext(), input)
        val controller = Robolectric.buildActivity(SinglePurposeSearchCommodityActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        shadowOf(Looper.getMainLooper()).idle()

        typeInto(root, "台積")
        waitFor { layOut(root); "台積電" in screenText(root) }
        clickText(root, "台積電")
        // The toast naming the group confirms the stock was added.
        waitFor { layOut(root); "已加入「自選1」" in screenText(root) }
        controller.pause().stop().destroy()
    }

    @Test
    fun aGuestWithFiveGroupsWhoCreatesOneOnTheAddToGroupPageIsSentToTheAppsGuestRegistration() {
        // Groups g1 to g5, named 自選1 to 自選5, are kept before the page opens.
        keepCustomGroups((1..5).map { DomainCustomGroup("g$it", "自選$it", emptyList()) })
        val domain = server.url("/").toString()
        pointBackendAt(domain, object : AuthorizationSettingAdapter {
            override val domain: String = domain
        }, object : InsightEngineSettingAdapter {
            override val domain: String = domain
        })
        // The guest token replaces the one set in setup, so the save sheet's view model should
        // report isGuest.
        GlobalContext.get().get<JwtSetting>().accessToken = guestAccessToken()
        val input = SinglePurposeAddToCustomGroupContract.InputData("g1", "自選1", emptyList())
        val intent = SinglePurposeAddToCustomGroupContract().createIntent(ApplicationProvider.getApplicationContext(), input)
        val controller = Robolectric.buildActivity(SinglePurposeSearchCommodityActivity::class.java, intent).setup()
        val page = controller.get()
        val root = page.window.decorView
        typeInto(root, "台積")
        waitFor { layOut(root); "台積電" in screenText(root) }
        clickText(root, "台積電")
        // After a stock is tapped the page offers 修改, which is tapped next to open the save sheet.
        waitFor { layOut(root); "修改" in screenText(root) }

        clickText(root, "修改")
        // Waits both for the sheet's title and group on screen and for its view model to mark the
        // user as a guest, so the create tap below takes the guest path.
        waitFor {
            layOut(root)
            screenText(root).containsAll(listOf("加入自選清單", "自選1")) &&
                page.viewModelOf<SearchSaveToCustomGroupViewModel>().uiState.value.isGuest
        }
        clickText(root, "新增清單")

        // started keeps the first intent seen, because nextStartedActivity removes it from the
        // queue and a later poll would read null.
        var started: Intent? = null
        waitFor { started = started ?: shadowOf(page).nextStartedActivity; started != null }
        assertEquals(GuestRegistrationActivity::class.java.name, started!!.component?.className)
        // The page is also finishing.
        assertTrue(page.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun aStockAlreadyInTheEditedGroupIsNotAddedAgain() {
        // The edited group already lists 2330.
        val purpose = SearchPurposeType.SinglePurpose.CustomGroupEdit("g1", "自選1", listOf("2330"))
        // parametersOf passes the purpose to the view model's Koin definition, so no activity is
        // needed.
        val viewModel = GlobalContext.get().get<SinglePurposeSearchCommodityViewModel> { parametersOf(purpose) }
        val item = SearchCommodityCommodityItem("2330", "台積電", CommodityMarketType.Tse.Stock, 0, false, 0, true)

        viewModel.setUiRequest(SinglePurposeSearchCommodityUiRequest.OnItemClick(item))

        // Waits for the toast, which appears in place of sending the stock.
        waitFor { viewModel.uiState.value.customGroupEditState.toastState is CustomGroupToastState.Shown }
        val toast = viewModel.uiState.value.customGroupEditState.toastState as CustomGroupToastState.Shown
        assertEquals(CustomGroupEditToastType.AlreadyInGroup("自選1"), toast.toastType)
        // commodityIds still holds 2330 just once, so no duplicate was added.
        assertEquals(listOf("2330"), viewModel.uiState.value.commodityIds)
    }
}
