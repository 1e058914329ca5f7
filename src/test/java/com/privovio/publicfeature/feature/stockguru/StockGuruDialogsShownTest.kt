/*
 * Shows each stock guru dialog fragment over a bare AppCompatActivity and polls its window until
 * an expected line of text appears. setUp serves one custom group, that group's order and an empty
 * broker stock list from a MockWebServer, and every other path gets a 404. It also points the
 * backend at the server, sets an access token and clears the in-memory custom-group cache.
 * shownText returns the texts it read and tears the dialog and its host down. tearDown resumes the
 * Choreographer, runs the frames still due and then stops the server.
 */
package com.privovio.publicfeature.feature.stockguru

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.cunstomgroup.model.group.cache.CustomGroupCacheInMemoryImpl
import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.customgroup.CustomGroupStockGuruMaterialInfoDialogFragment
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoReadStatus
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.inventory.InventoryStockGuruMaterialInfoDialogFragment
import com.privovio.publicfeature.feature.stockguru.view.dialog.userguide.StockGuruNewUserGuideDialogFragment
import com.privovio.testing.layOut
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The stock guru's dialogs, each shown over an activity through its own newInstance and show with the start's Koin,
 * against a local server that holds one custom group and no inventories.
 */
@RunWith(RobolectricTestRunner::class)
class StockGuruDialogsShownTest {

    /**
     * JUnit creates a new instance for each test, so each test starts and stops its own server.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The path includes the query string, so the prefixes that end in "?" match any
                // query.
                val path = request.path.orEmpty()
                return when {
                    path.startsWith("/CustomGroupService/CustomGroup?") -> MockResponse().setBody(
                        """[{"id":"11","docName":"電子","type":"Stock","docStockContractPairs":["2330"]}]"""
                    )
                    // Only a GET of the user configuration is answered; any other method on that
                    // path falls through to 404.
                    path == "/CustomGroupService/UserConfiguration" && request.method == "GET" ->
                        MockResponse().setBody("""{"customGroupOrders":{"11":0}}""")
                    // An empty list means the member has no broker stock data.
                    path.startsWith("/BrokerDataTransmissionService/BrokerStockData?") -> MockResponse().setBody("[]")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        // The guru's Lottie character animates without end: frames come at the frame rate.
        ShadowChoreographer.setPaused(true)
        // Points the backend at the local server, so the dialogs' requests reach the dispatcher
        // above.
        pointBackendAt(server.url("/").toString())
        // Stored on the shared JwtSetting from Koin, so the dialogs' requests find a token set.
        GlobalContext.get().get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
        // The cache reset is a suspend call, so it runs inside runBlocking. Clearing it keeps one
        // test's groups from carrying over into the next.
        runBlocking { CustomGroupCacheInMemoryImpl.getInstance().reset() }
    }

    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
        // A full second of looper time lets the frames released by resuming run before the server
        // goes away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.shutdown()
    }

    /** Shows [dialog] over a plain activity, waits until it shows [part] and returns its texts; closes both. */
    private fun shownText(dialog: DialogFragment, part: String): List<String> {
        // setup takes the host through create, start and resume, so the fragment manager can show
        // a dialog.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        dialog.show(host.get().supportFragmentManager, "dialog")
        // The fragment creates its dialog after show returns, so the window is read only once the
        // dialog exists.
        waitFor { dialog.dialog != null }
        val root = dialog.requireDialog().window!!.decorView
        // Polls in 50 ms steps of real time and looper time for up to 30 s.
        val until = System.currentTimeMillis() + 30_000
        var text = screenText(root)
        while (text.none { part in it } && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The window is laid out before each read, so newly added views are measured when
            // their text is collected.
            layOut(root)
            text = screenText(root)
        }
        // Returns the last texts read even if the part never appeared, so the caller's assertion
        // fails with what was actually on screen.
        dialog.dismiss()
        // The host is taken through pause, stop and destroy, and the looper is drained, so nothing
        // from this dialog runs into the next test.
        host.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        return text
    }

    @Test
    fun theNewUserGuideTypesTheIndexGuidesGreeting() {
        // The index guru's guide stays until tapped (the inventory one closes itself once typed).
        val greeting = "hi～我是 AI 投顧，每天陪你聊聊盤前、盤中、盤後大小事～"
        // The index guru's guide must show the full greeting for the call to return before its
        // timeout.
        val text = shownText(StockGuruNewUserGuideDialogFragment.newInstance(StockGuruType.IndexGuru), greeting)
        assertTrue(text.joinToString(), greeting in text)
    }

    @Test
    fun theInventoryMaterialInfoOpensWithItsFirstTimeGuide() {
        // The member has no inventories; the first reading opens on the guide's own text.
        val guide = "我會每天幫你整理庫存股的重要資訊，點我看看吧！"
        // FirstTimeRead.Default opens the first reading, which should show the guide text.
        val text = shownText(InventoryStockGuruMaterialInfoDialogFragment.newInstance(MaterialInfoReadStatus.FirstTimeRead.Default), guide)
        assertTrue(text.joinToString(), guide in text)
    }

    @Test
    fun theCustomGroupMaterialInfoOpensWithItsFirstTimeGuide() {
        val guide = "我會每天幫你整理自選股的重要資訊，點我看看吧！"
        // The same first-time case for the custom-group variant, which should show its own guide
        // text.
        val text = shownText(CustomGroupStockGuruMaterialInfoDialogFragment.newInstance(MaterialInfoReadStatus.FirstTimeRead.Default), guide)
        assertTrue(text.joinToString(), guide in text)
    }
}
