/*
 * Opens the chat activity, the two material-info dialogs and the image editor under Robolectric
 * against one local HTTP server. Its dispatcher picks a response from the request path and, for
 * data-center calls, from the dtno in the form body. Before each test the server is started, both
 * the domain adapter and the backend settings are pointed at it, and a member token is set. Flags
 * and the answer on the test instance change what the dispatcher sends, so a test sets them before
 * opening a page. Tests of host-supplied pages load a Koin module with a chat manager built around
 * a test contract, then wait for an intent with that contract's action.
 */
package com.privovio.publicfeature.feature.aichat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.aichatservice.model.AiChatServiceSettingAdapter
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.datacenter.model.domainadapter.DomainAdapter
import com.privovio.publicfeature.feature.aichat.model.manager.PublicFeatureAiChatManager
import com.privovio.publicfeature.feature.aichat.model.manager.PublicFeatureAiChatManagerImpl
import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatBillingDialogContract
import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatImportInventoryContract
import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatStockPageContract
import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType
import com.privovio.publicfeature.feature.aichat.screen.AiChatActivity
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.customgroup.AiChatCustomGroupMaterialInfoDialogFragment
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.inventory.AiChatInventoryMaterialInfoDialogFragment
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.AiChatImageEditorActivity
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.AiChatUCropActivity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.contract.AiChatImageEditorActivityContract
import com.privovio.testing.click
import com.privovio.testing.clickText
import com.privovio.testing.clickableNodes
import com.privovio.testing.layOut
import com.privovio.testing.memberAccessToken
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.io.File
import java.net.URLDecoder
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The AI chat pages as the start binds them: `AiChatActivity` opened through its `createIntent` with each chip-K
 * room, the material-info dialogs and the image editor (through its result contract), against a local chat service that knows the member's rooms, questions and
 * answers, and a local data center with one Taiwan stock.
 */
@RunWith(RobolectricTestRunner::class)
class AiChatPagesTest {

    private val server = MockWebServer()
    /**
     * The last page opened, closed in teardown; the dialog test clears it after closing each of
     * its own hosts.
     */
    private var opened: ActivityController<*>? = null
    /**
     * Read by the dispatcher on every request, so a test sets it before opening a page.
     */
    private var noHoldings = false
    private var civilianOutOfQuota = false
    // The answer streams in, and its completed event ends the turn before the stream closes.
    private var answer = "data: {\"State\":\"streaming\",\"Answer\":\"籌碼集中\"}\n\n" +
        "data: {\"State\":\"completed\",\"Type\":\"QuickInsights_10\",\"UnusualMessage\":\"籌碼集中\"}\n\n"

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                // Cases are tried top to bottom: the quota error comes before the plain
                // quick-insights answer, and the empty holdings list before the 404 fallback. The
                // form body is read only after every path case has failed, and reading consumes
                // it. Anything left unmatched gets a 404, so an unserved endpoint shows the page a
                // failure rather than an empty answer.
                return when {
                    path == "/AiChatService/api/chats" -> MockResponse().setBody(
                        """[{"chatId":"room-i","name":"籌碼 K 線-庫存股"},{"chatId":"room-s","name":"籌碼k線-個股"}]"""
                    )
                    // Only the permission type follows civilianOutOfQuota; the count stays 5
                    // either way.
                    path == "/AiChatService/api/member/authorizationcount" -> MockResponse().setBody(
                        """[{"supervisorName":"cmchipkmobile","count":5,"permissionType":"${if (civilianOutOfQuota) "NormalVersion" else "ProfessionalVersion"}"}]"""
                    )
                    // The quota test expects this 400 with error code 2003 to lead to the used-up
                    // free-question message.
                    civilianOutOfQuota && path.endsWith("/stream/quick-insights/messages") -> MockResponse().setResponseCode(400)
                        .setBody("""{"Error":{"Code":2003,"Message":"insufficient permission"}}""")
                    path == "/AiChatService/api/questions" -> MockResponse().setBody(
                        """{"questions":[
                          {"id":46,"template":"庫存健診","buttonText":"庫存健診","questionType":"brokerstock","nodeType":"head","extensionIds":[]},
                          {"id":18,"template":"_股票代號_短線分析","buttonText":"短線","questionType":"stock","nodeType":"head","extensionIds":[]}
                        ],"total":2}"""
                    )
                    noHoldings && path == "/BrokerDataTransmissionService/BrokerStockData" -> MockResponse().setBody("[]")
                    // The member holds no custom group, and the service takes no new one (the default lists).
                    path == "/CustomGroupService/CustomGroup" && request.method == "GET" -> MockResponse().setBody("[]")
                    path == "/CustomGroupService/UserConfiguration" -> MockResponse().setBody("{}")
                    // Any other quick-insights post gets a chat id, and the answer then comes from
                    // the generation-status stream.
                    path.endsWith("/stream/quick-insights/messages") -> MockResponse().setBody("""{"chatId":"room"}""")
                    // The body is whatever answer holds when the request arrives, so a test that
                    // replaces it before opening a room changes what streams.
                    path.endsWith("/stream/generation-status") -> MockResponse()
                        .setHeader("Content-Type", "text/event-stream")
                        .setBody(answer)
                    // The data center's Taiwan stock table.
                    "DtNo=105115433" in URLDecoder.decode(request.body.readUtf8(), "UTF-8") -> MockResponse().setBody(
                        """{"Title":["股票代號","股票名稱","上市上櫃","ETF上市上櫃","ETN上市上櫃"],"Data":[["2330","台積電","1","",""]]}"""
                    )
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        // One base URL for every service, since the dispatcher tells them apart by path.
        val url = server.url("/").toString()
        val aiChat = object : AiChatServiceSettingAdapter {
            override val domain: String = url
        }
        // The streaming status connection takes its domain from the domain adapter, the API calls from the manager.
        GlobalContext.get().get<DomainAdapter>().aiChatServiceSettingAdapter = aiChat
        pointBackendAt(url, aiChat)
        GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
    }

    @After
    fun tearDown() {
        // The null checks let teardown pass when no page is open or the test already closed it.
        opened?.pause()?.stop()?.destroy()
        server.shutdown()
    }

    private fun openRoom(room: AiChatRoomType): View {
        // The intent comes from the activity's own factory, so the room type reaches the page as a
        // host would pass it.
        val intent = AiChatActivity.createIntent(ApplicationProvider.getApplicationContext(), room)
        // setup() runs create, start and resume, so the page is showing when its decor view is
        // returned.
        return Robolectric.buildActivity(AiChatActivity::class.java, intent).setup().also { opened = it }
            .get().window.decorView
    }

    /** Waits until the page shows [texts]; the chat list is lazy, so the window is laid out before each look. */
    private fun assertShows(root: View, vararg texts: String) = waitFor {
        layOut(root)
        // Each expected text need only appear inside some shown string, e.g. 個股 matches within
        // 籌碼k線-個股.
        screenText(root).let { shown -> texts.all { t -> shown.any { t in it } } }
    }

    @Test
    fun theInventoryRoomAsksItsOpeningQuestionAndShowsTheStreamedAnswer() {
        // The opening question itself goes unshown; its answer streams in.
        assertShows(openRoom(AiChatRoomType.ChipK.Inventory), "庫存", "籌碼集中")
    }

    @Test
    fun theStockRoomFindsTheStockAndShowsTheAnswerToItsOpeningQuestion() {
        assertShows(openRoom(AiChatRoomType.ChipK.TwStock("2330")), "個股", "籌碼集中")
    }

    @Test
    fun withoutHoldingsTheInventoryRoomOffersTheImportThatTheHostHandsIn() {
        // The brokerage holdings request then gets an empty list.
        noHoldings = true
        val importPage = object : AiChatImportInventoryContract() {
            override fun createIntent(context: Context, input: Unit) = Intent("host.import.inventory")
            // RESULT_OK gives isModify true; any other code gives false.
            override fun parseResult(resultCode: Int, intent: Intent?) = ResultData(isModify = resultCode == Activity.RESULT_OK)
        }
        loadKoinModules(module {
            // Replaces the chat manager in Koin, so the page opened next uses the test's import
            // contract.
            single<PublicFeatureAiChatManager> { PublicFeatureAiChatManagerImpl.Builder.build { importInventoryContract = importPage } }
        })
        val room = openRoom(AiChatRoomType.ChipK.Inventory)
        assertShows(room, "匯入庫存")

        clickText(room, "匯入庫存")

        val started = mutableListOf<String?>()
        // Started intents are gathered across polls, because each call to nextStartedActivity
        // removes the intent it returns.
        waitFor { shadowOf(opened!!.get() as Activity).nextStartedActivity?.let { started += it.action }; "host.import.inventory" in started }
    }

    @Test
    fun aStockInTheAnswerOpensTheStockPageThatTheHostHandsIn() {
        // The answer now holds only a stock placeholder, which the page is expected to render as
        // the stock's name and id from the Taiwan stock table.
        answer = "data: {\"State\":\"completed\",\"Type\":\"QuickInsights_10\",\"UnusualMessage\":\"\${commodityKey.2330}\"}\n\n"
        val stockPage = object : AiChatStockPageContract() {
            override fun createIntent(context: Context, input: ExtraData) = Intent("host.stock").putExtra("id", input.stockId)
            override fun parseResult(resultCode: Int, intent: Intent?) = Unit
        }
        loadKoinModules(module {
            single<PublicFeatureAiChatManager> { PublicFeatureAiChatManagerImpl.Builder.build { stockPageContract = stockPage } }
        })
        val room = openRoom(AiChatRoomType.ChipK.Inventory)
        assertShows(room, "台積電(2330)")

        tapLink(room, "台積電(2330)")

        val started = mutableListOf<Intent>()
        waitFor { shadowOf(opened!!.get() as Activity).nextStartedActivity?.let { started += it }; started.any { it.action == "host.stock" } }
        // The stock id reaches the host page through the contract's input.
        assertEquals("2330", started.first { it.action == "host.stock" }.getStringExtra("id"))
    }

    @Test
    fun aMemberOutOfFreeQuestionsIsOfferedTheUpgradeThroughTheBillingPageThatTheHostHandsIn() {
        // Makes the quick-insights post fail with the quota error and turns the member's
        // permission type to the normal version.
        civilianOutOfQuota = true
        val billingPage = object : AiChatBillingDialogContract() {
            override fun createIntent(context: Context, input: ExtraData) = Intent("host.billing").putExtra("room", input.aiChatRoomType)
            override fun parseResult(resultCode: Int, intent: Intent?) = Unit
        }
        loadKoinModules(module {
            single<PublicFeatureAiChatManager> { PublicFeatureAiChatManagerImpl.Builder.build { billingDialogContract = billingPage } }
        })
        val room = openRoom(AiChatRoomType.ChipK.Inventory)
        assertShows(room, "今日免費次數已用完")

        // The upgrade button (tagged, with no text) takes the click in its gold layer.
        fun SemanticsNode.inUpgradeButton(): Boolean =
            config.getOrNull(SemanticsProperties.TestTag)?.endsWith("ai_chat_civilian_upgrade_button") == true ||
                parent?.inUpgradeButton() == true
        // single fails if the tag matches no clickable node or more than one.
        clickableNodes(room).single { it.inUpgradeButton() }.click()

        val started = mutableListOf<Intent>()
        waitFor { shadowOf(opened!!.get() as Activity).nextStartedActivity?.let { started += it }; started.any { it.action == "host.billing" } }
        // The billing page takes the chat's place (billing itself is not rebuilt: the store answers unpaid).
        assertTrue((opened!!.get() as Activity).isFinishing)
    }

    /** Taps the link that the answer's text carries over [text], as a tap on that part of the text does. */
    private fun tapLink(root: View, text: String) {
        // Collects every link range in the shown semantics text whose covered text equals text
        // exactly.
        val links = mutableListOf<AnnotatedString.Range<LinkAnnotation>>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { shown ->
                links += shown.getLinkAnnotations(0, shown.length).filter { shown.substring(it.start, it.end) == text }
            }
            node.children.forEach(::walk)
        }
        fun walkView(v: View) {
            // The semantics tree hangs off each ViewRootForTest, so Compose roots are found by
            // walking the view tree from the decor view.
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkView(v.getChildAt(i))
        }
        walkView(root)
        // Takes the first match; the link must be clickable, or the cast fails.
        val link = links.first().item as LinkAnnotation.Clickable
        checkNotNull(link.linkInteractionListener).onClick(link)
    }

    @Test
    fun theCustomGroupRoomSaysSoWhenTheMemberHasNoCustomGroups() {
        // The member's custom group service holds no group: none to chat about.
        assertShows(openRoom(AiChatRoomType.ChipK.CustomGroup("11")), "目前沒有自選股")
    }

    @Test
    fun theMaterialInfoDialogsShowTheirEmptyStateWithoutHoldingsOrGroups() {
        // Each dialog gets a fresh host activity that is closed afterwards. opened is then cleared
        // so teardown does not close it again.
        fun show(dialog: DialogFragment, text: String) {
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { opened = it }
            dialog.show(host.get().supportFragmentManager, null)
            // Waits until the dialog exists before its window is read.
            waitFor { dialog.dialog != null }
            assertShows(dialog.requireDialog().window!!.decorView, text)
            dialog.dismiss()
            host.pause().stop().destroy()
            opened = null
        }
        show(AiChatInventoryMaterialInfoDialogFragment.newInstance(), "庫存目前沒有重大訊息")
        show(AiChatCustomGroupMaterialInfoDialogFragment.newInstance(), "自選股目前沒有重大訊息")
    }

    @Test
    fun theImageEditorOpensThePictureCropsItInTheCropPageAndHandsTheEditedFileBack() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A 40 by 30 PNG in the cache, so the editor and crop page work on a real, non-empty file.
        val picture = File(context.cacheDir, "chart.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val contract = AiChatImageEditorActivityContract()
        // The intent comes from the result contract, so the editor opens as a caller of the
        // contract would open it.
        val editor = Robolectric.buildActivity(AiChatImageEditorActivity::class.java, contract.createIntent(context, picture.path))
            .setup().also { opened = it }.get()
        assertShows(editor.window.decorView, "可在圖片上標記想詢問的地方", "裁切", "畫筆")

        // The crop tool opens the crop page with uCrop's request for a copy of the picture.
        clickText(editor.window.decorView, "裁切")
        val crop = mutableListOf<Intent>()
        // The crop page is only started as an intent here, not run; the test checks its input
        // instead.
        waitFor { shadowOf(editor).nextStartedActivity?.let { crop += it }; crop.isNotEmpty() }
        assertEquals(AiChatUCropActivity::class.java.name, crop.single().component?.className)
        // The input URI must point at a non-empty copy of the picture; the assertion message
        // prints the URI if it does not.
        val source = BundleCompat.getParcelable(crop.single().extras!!, UCrop.EXTRA_INPUT_URI, Uri::class.java)
        assertTrue("$source", File(source!!.path!!).length() > 0)

        // Confirming finishes the editor with a result that the same contract then parses.
        clickText(editor.window.decorView, "確定")

        waitFor { editor.isFinishing }
        val result = shadowOf(editor)
        val edited = contract.parseResult(result.resultCode, result.resultIntent)
        // parseResult yields the edited file's path, which must exist and hold content.
        assertTrue("$edited", edited != null && File(edited).length() > 0)
    }

    @Test
    fun theCropPageKeepsOneShownCropWhenItIsRecreated() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val picture = File(context.cacheDir, "chart.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val editor = Robolectric.buildActivity(AiChatImageEditorActivity::class.java, AiChatImageEditorActivityContract().createIntent(context, picture.path))
            .setup().also { opened = it }.get()
        assertShows(editor.window.decorView, "裁切")
        clickText(editor.window.decorView, "裁切")
        val crop = mutableListOf<Intent>()
        waitFor { shadowOf(editor).nextStartedActivity?.let { crop += it }; crop.isNotEmpty() }
        // The editor is closed first, so only the crop page is live.
        opened!!.pause().stop().destroy()
        // The crop page is built from the exact intent the editor started.
        val page = Robolectric.buildActivity(AiChatUCropActivity::class.java, crop.single()).setup().also { opened = it }

        // As on a rotation.
        page.recreate()

        // After recreation the fragment manager must hold exactly one crop fragment, and that
        // fragment's view must be attached.
        val crops = page.get().supportFragmentManager.fragments.filterIsInstance<UCropFragment>()
        assertEquals(1, crops.size)
        assertTrue(crops.single().view?.parent != null)
    }
}
