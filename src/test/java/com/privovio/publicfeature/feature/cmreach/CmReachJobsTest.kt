/*
 * Checks CM Reach under Robolectric against a MockWebServer bound as the CM Reach service. setUp
 * rebinds GlobalBackend2Manager so its CM Reach adapter points at that server, and it sets an
 * access token. The first test starts an activity and lets the app's startup sync the queued rule
 * bundle. It polls the screen until the winning campaign's text shows, then inspects the one
 * recorded sync request. The second test calls the frequency-cap and exposure use cases directly
 * to show that one exposure uses up a daily cap of one and records a scheduled campaign as shown.
 */
package com.privovio.publicfeature.feature.cmreach

import android.os.Looper
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.cmreach.model.CmReachSettingAdapter
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachFrequencyRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.clock.CmReachClock
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachCampaign
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachTrigger
import com.privovio.publicfeature.feature.cmreach.domain.usecase.CheckCmReachFrequencyCapUseCase
import com.privovio.publicfeature.feature.cmreach.domain.usecase.RecordCmReachExposureUseCase
import com.privovio.publicfeature.feature.cmreach.view.bubble.CmReachBubbleStateHolder
import com.privovio.testing.screenText
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
import java.util.concurrent.TimeUnit

/**
 * CM Reach as the app starts it (registerCmReach): the first activity starts the coordinator, which syncs the
 * campaigns from the CM Reach service (a local server) and shows the winning floating-text campaign over the activity.
 */
@RunWith(RobolectricTestRunner::class)
class CmReachJobsTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Started first because the adapter below reads server.url, which needs the port chosen at
        // start.
        server.start()
        loadKoinModules(module {
            single<GlobalBackend2Manager> {
                GlobalBackend2Manager.Builder(get<BackendSetting>(), get<JwtSetting>())
                    .setCmReachSettingAdapter(object : CmReachSettingAdapter {
                        override val domain: String = server.url("/").toString()
                    })
                    .build()
            }
        })
        GlobalContext.get().get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theFirstActivityShowsTheCampaignThatTheSyncedRulesPick() {
        // One response is queued, enough for the single sync request the test expects.
        server.enqueue(MockResponse().setBody(ruleBundle))

        // The content is set between create and start, so the host page is in place before the
        // activity is started and made visible.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get().apply { setContentView(TextView(this).apply { text = "Host page" }) }
        controller.start().resume().visible()

        // Waits up to 30 seconds, sleeping 50 ms of real time per round and draining the main
        // looper so the synced campaign can be drawn.
        val deadline = System.currentTimeMillis() + 30_000
        var texts = emptyList<String>()
        while ("Weekly report" !in texts && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            texts = screenText(activity.window.decorView)
        }
        // On a miss, the message tells a sync that never reached the server from a shown state that never drew.
        val bubble = GlobalContext.get().get<CmReachBubbleStateHolder>().uiState.value
        // The failure message lists the screen texts, the server's request count and the bubble's
        // text. A count of 0 points at the sync, while bubble text that never reached the screen
        // points at drawing.
        assertTrue("$texts, requests: ${server.requestCount}, bubble: ${bubble.content?.text}", "Weekly report" in texts)
        // c-low has priority 5 and c-1 priority 1, and only c-1's text shows, so the lower number
        // wins.
        assertTrue("the lower-priority campaign is not shown", "Lower priority" !in texts)
        // takeRequest returns the request already recorded; the 5-second timeout and !! only
        // matter if none arrived.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        // The path, the channel query and the bearer header are all read from the recorded
        // request, pinning how the sync call is built.
        assertEquals("/CmReachService/api/v1/init", request.requestUrl!!.encodedPath)
        assertEquals("in_app", request.requestUrl!!.queryParameter("channel"))
        assertEquals("Bearer header.payload.signature", request.getHeader("Authorization"))
    }

    @Test
    fun anExposureCountsTowardTheCampaignsDailyCapAndMarksAScheduledCampaignShown() = runBlocking {
        val koin = GlobalContext.get()
        val check = koin.get<CheckCmReachFrequencyCapUseCase>()
        // Takes "now" from the Koin-bound clock rather than the system clock.
        val now = koin.get<CmReachClock>().nowMs()
        // A daily cap of 1, zero used snapshots and no interval, so the first check passes and a
        // single exposure should reach the cap.
        val campaign = CmReachCampaign(
            id = "c-1", channel = "in_app", activeStartAtMs = null, activeEndAtMs = null,
            trigger = CmReachTrigger.Scheduled(scheduledAtMs = 1), priority = 1, intervalSec = 0, dailyCap = 1,
            lifetimeCap = null, dailyUsedSnapshot = 0, lifetimeUsedSnapshot = 0, lastExposureAtMsSnapshot = null,
            content = null
        )
        // Before any exposure the check passes.
        assertTrue(check(CheckCmReachFrequencyCapUseCase.Request(campaign, now, null)).getOrThrow().passed)

        // getOrThrow turns a failed Result into an exception, failing the test at this step.
        koin.get<RecordCmReachExposureUseCase>()(RecordCmReachExposureUseCase.Request("c-1", isScheduledCampaign = true)).getOrThrow()

        val afterExposure = check(CheckCmReachFrequencyCapUseCase.Request(campaign, now, null)).getOrThrow()
        // The campaign still has a used snapshot of 0 yet now fails on the daily cap, so the count
        // comes from the recorded exposure and not from the snapshot.
        assertEquals(CheckCmReachFrequencyCapUseCase.REASON_DAILY_CAP_EXCEEDED, afterExposure.reason)
        // The exposure was recorded with isScheduledCampaign = true, and c-1 now appears in the
        // shown scheduled ids.
        assertEquals(setOf("c-1"), koin.get<CmReachFrequencyRepository>().getShownScheduledCampaignIds())
    }

    /**
     * Two in-app floating-text campaigns with the same scheduled trigger that differ only in
     * priority and text. c-low comes first in the list, so showing c-1 cannot come from list order
     * alone.
     */
    private val ruleBundle = """
        {"requestId":"req-1","campaigns":[
          {"id":"c-low","channel":"in_app","trigger":{"kind":"Scheduled","scheduledAtMs":1},
           "delivery":{"priority":5,"dailyCap":3},
           "content":{"id":"x-low","placement":"floating_text","displayImage":{"text":"Lower priority"}}},
          {"id":"c-1","channel":"in_app","trigger":{"kind":"Scheduled","scheduledAtMs":1},
           "delivery":{"priority":1,"dailyCap":3},
           "content":{"id":"x-1","placement":"floating_text","displayImage":{"name":"Report","text":"Weekly report"}}}
        ]}
    """.trimIndent()
}
