/*
 * Runs the arena competition screens under Robolectric against a MockWebServer whose dispatcher
 * answers by request path or by a substring of the request body. Each request is recorded as path
 * plus body. Before each test the app's backend is pointed at the server, and the remote-config
 * default for the competition setting names group 5 with a prize poster served by the same server.
 * Tests open activities from intents that the app's own contracts build, wait for expected texts
 * and then check the recorded requests. Teardown destroys the opened activity, drains the main
 * looper, clears the remote-config defaults and shuts the server down.
 */
package com.privovio.publicfeature.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.ArenaCompetitionActivity
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.ArenaCompetitionRegisterActivity
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.home.ArenaCompetitionHomeFragment
import com.privovio.publicfeature.order.feature.home.HomeFragment
import com.privovio.publicfeature.order.feature.home.OrderHomeActivityContract
import com.privovio.publicfeature.order.feature.setting.SettingActivity
import com.privovio.testing.click
import com.privovio.testing.clickText
import com.privovio.testing.clickableNodes
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The trading competition (arena) as the app opens it: its page (and the registration it starts), its settings page and
 * its order home, for the competition that the remote setting names, against a local server that holds the
 * competition, the member's profile, attendance and account, and the ranking.
 */
@RunWith(RobolectricTestRunner::class)
class ArenaPagesTest {

    private val server = MockWebServer()
    /**
     * The dispatcher runs on the server's own threads while the test reads on its thread, so the
     * list is a concurrent copy-on-write list.
     */
    private val requests = CopyOnWriteArrayList<String>()
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Holds only the latest activity built by open, for teardown; the registration page is
     * destroyed by its own test.
     */
    private var opened: ActivityController<out Activity>? = null
    @Volatile private var attendance = ATTENDANCE

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                // Reading the body consumes its buffer, so it is read once and the same text is
                // used both for recording and for matching.
                val query = request.body.readUtf8()
                requests += "$path $query"
                // The first matching branch wins, so order matters: a Members path also contains
                // the Me path, so Members must be tested first or it would get PROFILE.
                val reply = when {
                    "ProfileService/GraphQL/Members" in path -> """[{"id":42,"nickname":"Ann"},{"id":7,"nickname":"Bo"}]"""
                    "ProfileService/GraphQL/Me" in path -> PROFILE
                    "Competition/register" in path -> """{"GroupId":5,"MemberId":42,"RegistrationSn":1,"RegistrationStatus":2}"""
                    "attentedCompetitionInfo" in query -> attendance
                    "competitionInfo(groupId: 5)" in query -> COMPETITION
                    "allAccountInfo" in query -> ACCOUNTS
                    "competitionStatusOfAccounts(groupId: 5" in query -> RANKING
                    else -> null
                }
                // Any request no branch matches gets a 404.
                return reply?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
        pointBackendAt(server.url("/").toString())
        // The poster URL points at this server, so opening the prize section shows up as a
        // recorded request for /prize.png.
        val setting = """{"enable":true,"groupID":5,"prizePosterImage":"${server.url("/prize.png")}"}"""
        // Awaiting the task makes sure the default is in place before any activity reads the
        // setting.
        runBlocking { FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("tradeCompetitionSetting" to setting)).await() }
    }

    @After
    fun stop() {
        // Safe calls cover a test that never called open.
        opened?.pause()?.stop()?.destroy()
        // Compose's frame dispatch left queued on the main looper would stall every later test's recomposition
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Resetting to an empty map keeps this class's competition setting from reaching later
        // tests.
        runBlocking { FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>()).await() }
        server.shutdown()
    }

    /**
     * Loads the activity class named by the intent's component; setup runs it through create,
     * start and resume, and the controller is kept for teardown.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { opened = it }.get()
    }

    /**
     * Polls until every given text is on screen at the same time.
     */
    private fun Activity.shows(vararg texts: String) = waitFor { screenText(window.decorView).containsAll(texts.toList()) }

    @Test
    fun theCompetitionPageShowsTheCompetitionTheMemberAttendsAndItsPrizes() {
        val activity = open(ArenaCompetitionActivity.createIntent(context))
        // The text with the nickname and 77 joins the nickname from PROFILE with accountId 77 from
        // ATTENDANCE.
        activity.shows("交易競賽", "基本資訊", "比賽獎勵", "春季交易賽", "比賽介紹", "十萬元起跑", "Ann 77", "已報名此比賽")

        clickText(activity.window.decorView, "比賽獎勵")
        // Requests are recorded as path followed by body, so a prefix match on the path is enough.
        waitFor { requests.any { it.startsWith("/prize.png") } }
    }

    @Test
    fun theCompetitionPageRegistersTheMemberThroughTheRegistrationPage() {
        // An empty attendance list means the member is not registered, so the page offers
        // registration.
        attendance = """{"data":{"attentedCompetitionInfo":[]}}"""
        val page = open(ArenaCompetitionActivity.createIntent(context))
        page.shows("春季交易賽", "立即報名")
        clickText(page.window.decorView, "立即報名")
        // The recorded intent and request are needed later to hand the form's result back to the
        // page.
        val started = shadowOf(page).nextStartedActivityForResult
        val registration = Robolectric.buildActivity(ArenaCompetitionRegisterActivity::class.java, started.intent).setup()
        try {
            val form = registration.get()
            form.shows("報名資料", "ann@example.com", "0912345678", "送出報名")
            // Toggles the first clickable Compose node that has a toggleable state before the form
            // is sent.
            clickableNodes(form.window.decorView).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.click()
            // Idling lets the toggle's recomposition run before the submit button is clicked.
            shadowOf(Looper.getMainLooper()).idle()
            clickText(form.window.decorView, "送出報名")
            waitFor { form.isFinishing }
            // The registration body must carry the email from PROFILE, the same email the form
            // showed.
            assertTrue(requests.any { it.startsWith("/competition-api/Competition/register") && "ann@example.com" in it })
            // registered: the server now lists the competition with the member's account
            attendance = ATTENDANCE
            // Built controllers do not pass results between each other, so the form's result code
            // and intent are delivered to the page by hand.
            shadowOf(page).receiveResult(started.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        } finally {
            // In a finally block, the registration page is torn down even when an assertion above
            // fails.
            registration.pause().stop().destroy()
        }
        page.shows("已報名此比賽", "Ann 77")
    }

    @Test
    fun theCompetitionSettingsPageShowsTheCompetitionWithoutTheRegistration() {
        val intent = SettingActivity.Contract().createIntent(context, SettingActivity.Contract.Param(Brokerage.ArenaCompetition))
        val activity = open(intent)
        activity.shows("交易競賽", "春季交易賽", "比賽介紹")
        // screenText yields a collection of texts, so this checks that no shown text equals the
        // registered label.
        assertFalse("已報名此比賽" in screenText(activity.window.decorView))
    }

    @Test
    fun theArenaHomeLogsInWithTheCompetitionsAccountAndRanksItsMembers() {
        val intent = OrderHomeActivityContract().createIntent(context, OrderHomeActivityContract.ExtraData(Brokerage.ArenaCompetition))
        val activity = open(intent)
        activity.shows("下單", "委託", "成交", "庫存", "排行", "帳務")
        // single() fails the test unless exactly one fragment is hosted.
        val page = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.single()
        assertTrue(page is ArenaCompetitionHomeFragment)
        assertTrue(page.childFragmentManager.fragments.single() is HomeFragment)

        // Selects the fifth tab, the index the ranking texts below are expected under.
        tabLayoutIn(activity.window.decorView)!!.getTabAt(4)!!.select()
        // Bo comes from the Members reply for id 7, the memberId of the first RANKING row.
        activity.shows("排行每日收盤後更新", "Bo")
        // The ranking request must name group 5, the group set in the remote setting.
        assertTrue(requests.any { "competitionStatusOfAccounts(groupId: 5" in it })
    }

    /**
     * Depth-first search of the view tree; returns the first TabLayout found, or null when there
     * is none.
     */
    private fun tabLayoutIn(view: View): TabLayout? = view as? TabLayout
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { tabLayoutIn(group.getChildAt(it)) } }

    private companion object {
        /**
         * The JSON spans several raw-string lines; the line breaks fall between fields, where JSON
         * allows whitespace. groupId 5 matches the remote setting.
         */
        const val COMPETITION = """{"data":{"competitionInfo":{"groupId":5,"name":"春季交易賽","description":"十萬元起跑",
            "registrationStartDate":1700000000000,"registrationEndDate":4102444800000,"startTime":1700000000000,
            "endTime":4102444800000,"defaultFunds":"100000"}}}"""
        const val PROFILE = """{"id":"42","nickname":"Ann","account":{"email":"ann@example.com","cellphone":{"number":"0912345678"}}}"""
        /**
         * accountId 77 matches the account in ACCOUNTS and the second RANKING row, so the member's
         * account and ranking refer to the same account.
         */
        const val ATTENDANCE = """{"data":{"attentedCompetitionInfo":[{"groupId":5,"accountId":77,"name":"春季交易賽",
            "registrationStatus":2,"startTime":1700000000000,"endTime":4102444800000}]}}"""
        const val ACCOUNTS = """{"data":{"allAccountInfo":[{"account":77,"name":"A","groupId":5,"memberId":42,
            "accountPayType":1,"accountType":1,"isDelete":false}]}}"""
        /**
         * Only the first row carries today, week and month ROI; the second row has just the total.
         */
        const val RANKING = """{"data":{"competitionStatusOfAccounts":[{"account":70,"memberId":7,"ranking":1,"totalROI":"12.5",
            "todayROI":1.0,"weekROI":2.0,"monthROI":3.0},{"account":77,"memberId":42,"ranking":2,"totalROI":"3.5"}]}}"""
    }
}
