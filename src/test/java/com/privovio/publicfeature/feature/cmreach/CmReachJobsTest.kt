package com.privovio.publicfeature.feature.cmreach

import android.os.Looper
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.cmreach.model.CmReachSettingAdapter
import com.privovio.testing.screenText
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
        server.enqueue(MockResponse().setBody(ruleBundle))

        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get().apply { setContentView(TextView(this).apply { text = "Host page" }) }
        controller.start().resume().visible()

        val deadline = System.currentTimeMillis() + 10_000
        var texts = emptyList<String>()
        while ("Weekly report" !in texts && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            texts = screenText(activity.window.decorView)
        }
        assertTrue(texts.toString(), "Weekly report" in texts)
        assertTrue("the lower-priority campaign is not shown", "Lower priority" !in texts)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/CmReachService/api/v1/init", request.requestUrl!!.encodedPath)
        assertEquals("in_app", request.requestUrl!!.queryParameter("channel"))
        assertEquals("Bearer header.payload.signature", request.getHeader("Authorization"))
    }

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
