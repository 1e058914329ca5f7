/*
 * Each test builds a custom group activity from the intent its caller would use, or hosts the
 * check sheet in a plain activity, and drives it under Robolectric by polling on-screen text and
 * clicking labels. Tests that need group data or other backend answers start a local server first
 * and shut it down after the activity is torn down. Sheets and dialogs in their own windows are
 * read through the latest shown dialog's window. Pages a screen launches are checked through the
 * shadow's next started intent and the search purpose parcelled into it.
 */
package com.privovio.publicfeature.feature.customgroup

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.IntentCompat
import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.authorization.model.AuthorizationSettingAdapter
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.findingbroker.view.login.GuestRegistrationActivity
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup
import com.privovio.publicfeature.feature.customgroup.screen.edit.EditCustomGroupContentActivity
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupInitialAction
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.CustomGroupImageRecognitionActivity
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.contract.CustomGroupImageRecognitionActivityContract
import com.privovio.publicfeature.feature.customgroup.view.checkbottomsheet.CustomGroupCheckBottomSheet
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult
import com.privovio.publicfeature.feature.customgroup.view.edit.save.SaveToCustomGroupViewModel
import com.privovio.publicfeature.feature.search.model.data.SearchItemTrailingAction
import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.screen.singlepurpose.SinglePurposeSearchCommodityActivity
import com.privovio.publicfeature.feature.search.screen.singlepurpose.contract.SinglePurposeSelectCommodityContract
import com.privovio.testing.clickText
import com.privovio.testing.guestAccessToken
import com.privovio.testing.keepCustomGroups
import com.privovio.testing.MemberCustomGroups
import com.privovio.testing.pointBackendAt
import com.privovio.testing.viewModelOf
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import com.privovio.testing.layOut
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The custom group pages opened as their callers open them: the edit page by its intent, and the
 * image recognition page through the contract the edit page launches, reopened with an earlier result.
 * The search pages they launch come from the contracts the app's overrideModule hands the custom group manager, as does
 * the guest registration page a guest with five groups is sent to when asking for a sixth in the add-to sheet.
 * The stock check sheet, which no page hosts, stands in a plain activity. For a member whose groups a local server
 * holds, the edit page lists them and the recognition page's group sheet lists, creates and saves them, through the
 * group provider the app hands the domain.
 */
@RunWith(RobolectricTestRunner::class)
class CustomGroupPagesTest {

    /**
     * Opens the recognition page with one earlier stock and no previously picked groups, then
     * waits until the page title, that stock's name and the manual-add label all appear.
     */
    @Test
    fun theImageRecognitionPageShowsTheEarlierResult() {
        // previousSelectedGroupIds is left at its default here, unlike in
        // openGroupSheetFor2330InG1, so no group starts checked.
        val input = CustomGroupImageRecognitionActivityContract.InputData(
            currentGroupId = "g1",
            previousRecognizedStocks = listOf(CustomGroupImageRecognitionActivityContract.StockItem("2330", "台積電")),
        )
        // The contract builds the intent, so the page reads its input exactly as it does when the
        // edit page launches it.
        val intent = CustomGroupImageRecognitionActivityContract().createIntent(ApplicationProvider.getApplicationContext(), input)
        // setup() takes the activity through create, start and resume, so its content is composed
        // before the first poll.
        val controller = Robolectric.buildActivity(CustomGroupImageRecognitionActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        // layOut is called before screenText on every poll, so text produced by later
        // recompositions is read.
        waitFor { layOut(root); screenText(root).containsAll(listOf("圖片辨識加入自選", "台積電", "手動新增個股")) }
        // The activity is torn down through pause, stop and destroy in lifecycle order.
        controller.pause().stop().destroy()
    }

    @Test
    fun theEditPageShowsItsTitleTheMembersGroupsFromTheServerAndItsDoneButton() {
        // The server holds two groups, g1 with stock 2330 and g2 with none; start() returns the
        // running server, which is shut down at the end.
        val server = MemberCustomGroups(
            """{"id":"g1","docName":"自選1","type":"Stock","docStockContractPairs":["2330"]}""",
            """{"id":"g2","docName":"科技","type":"Stock","docStockContractPairs":[]}""",
        ).start()
        // The page is opened on g2, yet the wait expects both group names, so it lists every group
        // the server returns and not just the opened one.
        val intent = EditCustomGroupContentActivity.createIntent(ApplicationProvider.getApplicationContext(), "g2")
        val controller = Robolectric.buildActivity(EditCustomGroupContentActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        // The page title, both group names and the done label must all be on screen together.
        waitFor { layOut(root); screenText(root).containsAll(listOf("編輯自選股", "自選1", "科技", "完成")) }
        controller.pause().stop().destroy()
        // The server is shut down only after the activity is destroyed.
        server.shutdown()
    }

    @Test
    fun theRecognitionPagesGroupSheetListsCreatesAndSavesTheMembersGroups() {
        // The member has a single group g1 that already holds 2317.
        val service = MemberCustomGroups(
            """{"id":"g1","docName":"自選1","type":"Stock","docStockContractPairs":["2317"]}""",
        )
        // The service object is kept apart from the server because its groups and updates lists
        // are read for the assertions.
        val server = service.start()
        // The sheet opens with g1 already checked.
        val controller = openGroupSheetFor2330InG1()
        val page = controller.get()
        val root = page.window.decorView

        // A new list, named in the create dialog's own window, is kept by the service and listed.
        createGroup(root, "長期持有")
        // The service appends each created group, so the last one is the group just made.
        assertEquals("長期持有", service.groups.last().getString("docName"))

        // The stock goes into the checked groups (the new one is checked once made), and the page hands the result back.
        clickText(root, "完成")
        // The page finishes only after the save, so once it is finishing the PUTs have been made
        // and the result set.
        waitFor { page.isFinishing }
        // Expected writes: g1 keeps 2317 and gains 2330, and the new group, which the service gave
        // id g2, gets 2330 alone. associate keys by call, so a second PUT to the same group would
        // show only its last body.
        assertEquals(
            mapOf("PUT /CustomGroupService/CustomGroup/g1" to """["2317","2330"]""", "PUT /CustomGroupService/CustomGroup/g2" to """["2330"]"""),
            service.updates.associate { (call, group) -> call to group.getJSONArray("docStockContractPairs").toString() }
        )
        // The result is read back through the same contract the edit page uses, from the code and
        // intent the shadow recorded.
        val result = CustomGroupImageRecognitionActivityContract().parseResult(shadowOf(page).resultCode, shadowOf(page).resultIntent)
        // The stock went into two groups, g1 and g2, so the result is AddedToMultipleGroups
        // carrying just the stock ids.
        assertEquals(SaveToCustomGroupResult.AddedToMultipleGroups(listOf("2330")), result?.result)
        // The activity is already finishing, so it is only destroyed.
        controller.destroy()
        server.shutdown()
    }

    @Test
    fun aGroupUncheckedBeforeANewGroupIsMadeStaysUnchecked() {
        // Same starting data as the previous test: g1 holds 2317 and the sheet opens with g1
        // checked.
        val service = MemberCustomGroups(
            """{"id":"g1","docName":"自選1","type":"Stock","docStockContractPairs":["2317"]}""",
        )
        val server = service.start()
        val controller = openGroupSheetFor2330InG1()
        val page = controller.get()
        val root = page.window.decorView

        // Clicking the group's name unchecks g1 before the new group exists.
        clickText(root, "自選1")
        createGroup(root, "長期持有")

        // The reload keeps the unsaved pick: the stock leaves the unchecked group and goes only into the new one.
        clickText(root, "完成")
        waitFor { page.isFinishing }
        // g1 is still written, but with 2317 alone, so 2330 is taken out of it; only the new group
        // g2 receives 2330.
        assertEquals(
            mapOf("PUT /CustomGroupService/CustomGroup/g1" to """["2317"]""", "PUT /CustomGroupService/CustomGroup/g2" to """["2330"]"""),
            service.updates.associate { (call, group) -> call to group.getJSONArray("docStockContractPairs").toString() }
        )
        controller.destroy()
        server.shutdown()
    }

    /** The recognition page for 2330, which the edit page opened from group g1, showing its group sheet. */
    private fun openGroupSheetFor2330InG1(): ActivityController<CustomGroupImageRecognitionActivity> {
        // previousSelectedGroupIds of g1 makes the group sheet open with g1 checked for stock
        // 2330.
        val input = CustomGroupImageRecognitionActivityContract.InputData(
            currentGroupId = "g1",
            previousRecognizedStocks = listOf(CustomGroupImageRecognitionActivityContract.StockItem("2330", "台積電")),
            previousSelectedGroupIds = listOf("g1"),
        )
        // Built through the contract, as in the other recognition tests.
        val intent = CustomGroupImageRecognitionActivityContract().createIntent(ApplicationProvider.getApplicationContext(), input)
        val controller = Robolectric.buildActivity(CustomGroupImageRecognitionActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        // The sheet's title and the group name must both show, which means the group sheet, not
        // just the page, is on screen.
        waitFor { layOut(root); screenText(root).containsAll(listOf("加入自選清單", "自選1")) }
        // The controller is returned so callers can read the page's result from its shadow and
        // destroy it.
        return controller
    }

    /** Makes a group named [name] in the sheet's create dialog, which opens in a window of its own, and waits for it to be listed. */
    private fun createGroup(root: View, name: String) {
        // This click opens the create dialog, which is a separate window and so is not under root.
        clickText(root, "新增清單")
        // The lambda re-reads the latest dialog on every call and lays it out, giving null until a
        // dialog exists.
        val dialog = { ShadowDialog.getLatestDialog()?.window?.decorView?.also(::layOut) }
        // orEmpty turns a missing dialog into no text, so the wait keeps polling until the
        // dialog's title shows.
        waitFor { "新增自選清單" in dialog()?.let(::screenText).orEmpty() }
        // The wait above has seen the dialog, so it is expected to be present here.
        setText(dialog()!!, name)
        clickText(dialog()!!, "建立")
        // Polls the page's own root, since the new name must show up in the sheet's list, not in
        // the dialog.
        waitFor { layOut(root); name in screenText(root) }
    }

    /** Types [text] into the text field under [root], as the keyboard would. */
    private fun setText(root: View, text: String) {
        // Depth-first search of the semantics tree for the first node that offers the SetText
        // action.
        fun find(n: SemanticsNode): SemanticsNode? =
            n.takeIf { SemanticsActions.SetText in it.config } ?: n.children.firstNotNullOfOrNull(::find)
        // Walks the view tree: a Compose root is searched through its unmerged semantics tree, and
        // any other ViewGroup has its children searched in order.
        fun findIn(v: View): SemanticsNode? =
            (v as? ViewRootForTest)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) }
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findIn(g.getChildAt(it)) } }
        // Invoking SetText feeds the text to the field; checkNotNull throws if no field or action
        // is found, which fails the test.
        checkNotNull(checkNotNull(findIn(root)).config[SemanticsActions.SetText].action).invoke(AnnotatedString(text))
    }

    @Test
    fun aGuestWithFiveGroupsWhoCreatesOneFromTheAddToSheetIsSentToTheAppsGuestRegistration() {
        // Five groups are stored locally: g1 holds 2330 and g2 to g5 are empty, so asking for a
        // new one would make a sixth.
        keepCustomGroups(
            listOf(DomainCustomGroup("g1", "自選1", listOf("2330"))) + (2..5).map { DomainCustomGroup("g$it", "自選$it", emptyList()) }
        )
        // The server answers the profile query with an empty object and the authorization check
        // with hasAuthorization false; every other path gets 404.
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                "ProfileService/GraphQL/Me" in request.path.orEmpty() -> MockResponse().setBody("{}")
                "AuthorizationService/Authorization/" in request.path.orEmpty() ->
                    MockResponse().setBody("""{"hasAuthorization":false}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        val domain = server.url("/").toString()
        // The authorization setting is pointed at the same local server as the rest of the
        // backend.
        pointBackendAt(domain, object : AuthorizationSettingAdapter {
            override val domain: String = domain
        })
        // A guest token makes the add-to sheet treat the user as a guest.
        GlobalContext.get().get<JwtSetting>().accessToken = guestAccessToken()
        val intent = EditCustomGroupContentActivity.createIntent(ApplicationProvider.getApplicationContext(), "g1")
        val controller = Robolectric.buildActivity(EditCustomGroupContentActivity::class.java, intent).setup()
        val page = controller.get()
        val root = page.window.decorView
        // Waits for the select-all label, then selects every stock in g1 and opens the add-to
        // sheet.
        waitFor { layOut(root); "全選" in screenText(root) }
        clickText(root, "全選")
        clickText(root, "加入至")
        // The sheet lists the groups under its title, beside the page's tabs of the same names.
        waitFor {
            layOut(root)
            // Two copies of the first group's name means the sheet's list is showing beside the
            // page's tab. The wait also requires the save view model to have set isGuest, so the
            // next click takes the guest path.
            screenText(root).let { "加入自選清單" in it && it.count { text -> text == "自選1" } == 2 } &&
                page.viewModelOf<SaveToCustomGroupViewModel>().uiState.value.isGuest
        }

        // With five groups already, asking for a new one from the sheet should start guest
        // registration.
        clickText(root, "新增清單")
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept in
        // started rather than read again.
        waitFor { started = started ?: shadowOf(page).nextStartedActivity; started != null }
        // The started page is checked by its component class name.
        assertEquals(GuestRegistrationActivity::class.java.name, started!!.component?.className)
        controller.pause().stop().destroy()
        server.shutdown()
    }

    @Test
    fun theCheckSheetListsTheGivenStocksUnderItsTitle() {
        // The stocks' names come from the additional-information feed (a local server): one TW stock row.
        val server = MockWebServer()
        // The dispatcher picks its answer by the typeName in the JSON request body: an empty list
        // for the valid-time query, one stock row for the commodity query, and 500 for anything
        // else.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                when (JSONObject(request.body.readUtf8()).optString("typeName")) {
                    "CommodityValidTime<StockCommodity>" -> MockResponse().setBody("[]")
                    "StockCommodity" -> MockResponse().setBody(
                        """[["1000","20240102","593","台積電","1","1","1704178800000","2330","652","24","534","2","1704159000000"]]"""
                    )
                    else -> MockResponse().setResponseCode(500)
                }
        }
        server.start()
        // Only the backend domain is set here; no setting adapter is passed.
        pointBackendAt(server.url("/").toString())
        // A bare ComponentActivity hosts the sheet, since no page of the app does.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent {
            // The sheet is given a title, a group name and the single stock id 2330; its callbacks
            // do nothing.
            CustomGroupCheckBottomSheet(
                onDismissRequest = {}, titleName = "選取個股", watchListName = "自選1", onAllSuccess = {},
                commodityIds = listOf("2330"),
            )
        }
        // The sheet stands in its own dialog window.
        val sheet = { ShadowDialog.getLatestDialog()?.window?.decorView?.also(::layOut)?.let(::screenText).orEmpty() }
        // The title, the id and the name fetched from the server must all be in the sheet's
        // window.
        waitFor { sheet().containsAll(listOf("選取個股", "2330", "台積電")) }
        controller.pause().stop().destroy()
        server.shutdown()
    }

    /** The purpose the single-purpose search page was started with. */
    private fun purposeOf(intent: Intent): SearchPurposeType? =
        IntentCompat.getParcelableExtra(intent, "extra_search_purpose_type", SearchPurposeType::class.java)

    @Test
    fun theEditPageOpenedToAddStocksStartsTheAddToGroupSearch() {
        // One empty group g1 is served.
        val server = MemberCustomGroups("""{"id":"g1","docName":"自選1","type":"Stock","docStockContractPairs":[]}""").start()
        // The Search initial action with the group's name makes the page start the search on its
        // own, with no click.
        val intent = EditCustomGroupContentActivity.createIntent(
            ApplicationProvider.getApplicationContext(), "g1", EditCustomGroupInitialAction.Search("自選1")
        )
        val controller = Robolectric.buildActivity(EditCustomGroupContentActivity::class.java, intent).setup()
        var started: Intent? = null
        // As elsewhere, the first started intent is kept, since reading it removes it.
        waitFor { started = started ?: shadowOf(controller.get()).nextStartedActivity; started != null }
        assertEquals(SinglePurposeSearchCommodityActivity::class.java.name, started!!.component?.className)
        // The search is started for editing g1, carrying its name and an empty list.
        assertEquals(SearchPurposeType.SinglePurpose.CustomGroupEdit("g1", "自選1", emptyList()), purposeOf(started!!))
        controller.pause().stop().destroy()
        server.shutdown()
    }

    @Test
    fun aStockPickedThroughTheRecognitionPagesManualAddIsListed() {
        // Same input as the first recognition test: one earlier stock and no previously picked
        // groups.
        val input = CustomGroupImageRecognitionActivityContract.InputData(
            currentGroupId = "g1",
            previousRecognizedStocks = listOf(CustomGroupImageRecognitionActivityContract.StockItem("2330", "台積電")),
        )
        val intent = CustomGroupImageRecognitionActivityContract().createIntent(ApplicationProvider.getApplicationContext(), input)
        val controller = Robolectric.buildActivity(CustomGroupImageRecognitionActivity::class.java, intent).setup()
        val page = controller.get()
        val root = page.window.decorView
        // The manual-add label must be on screen before it can be clicked.
        waitFor { layOut(root); "手動新增個股" in screenText(root) }

        clickText(root, "手動新增個股")
        var started: Intent? = null
        waitFor { started = started ?: shadowOf(page).nextStartedActivity; started != null }
        assertEquals(SinglePurposeSearchCommodityActivity::class.java.name, started!!.component?.className)
        // The manual add asks for a single commodity, with emerging stocks allowed and no trailing
        // action on the result rows.
        assertEquals(
            SearchPurposeType.SinglePurpose.SelectCommodity(supportEmerging = true, itemTrailingAction = SearchItemTrailingAction.None),
            purposeOf(started!!)
        )

        // The search page's answer is built by hand: stock 2317 with its name, under the
        // contract's result key.
        val picked = Intent().putExtra(SinglePurposeSelectCommodityContract.RESULT_DATA, SinglePurposeSelectCommodityContract.ResultData("2317", "鴻海"))
        // receiveResult hands the result to the page for the intent it started, as if the search
        // page had returned it.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, picked)
        // The picked stock's name appearing shows it was added to the list.
        waitFor { layOut(root); "鴻海" in screenText(root) }
        controller.pause().stop().destroy()
    }
}
