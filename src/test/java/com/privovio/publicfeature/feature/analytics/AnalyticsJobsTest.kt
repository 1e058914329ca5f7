package com.privovio.publicfeature.feature.analytics

import androidx.test.core.app.ApplicationProvider
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logMreSettingPushClicked
import com.privovio.publicfeature.feature.analytics.extension.logWebBridgeEvent
import com.privovio.publicfeature.feature.analytics.model.adjust.AdjustAdapterImpl
import com.privovio.publicfeature.feature.analytics.model.event.featuresurvey.FeatureSurvey
import com.privovio.publicfeature.feature.analytics.model.listener.AnalyticsListener
import com.privovio.publicfeature.feature.analytics.model.usebehavior.UserBehaviorAdapter
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The analytics part as the app starts it: the common adapter its screens log through hands each
 * event to the user-behavior log and to the app's listeners, the Adjust id lookup of the
 * served SDK ends within its timeout, and a survey answer carries its star and text.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsJobsTest {

    @Test
    fun aScreensEventReachesTheUserBehaviorLogAndTheAppsListeners() {
        val adapter = analyticsAdapter
        val behavior = mutableListOf<UserEvent>()
        adapter.getUserBehaviorAdapter().setOnEventListener(object : UserBehaviorAdapter.OnEventListener {
            override fun onLogEvent(event: UserEvent) { behavior += event }
            override fun onStartTimeEvent(event: UserEvent) = Unit
            override fun onEndTimeEvent(event: UserEvent) = Unit
        })
        val heard = mutableListOf<UserEvent>()
        adapter.addAnalyticsListener(object : AnalyticsListener {
            override fun onStartTimeEvent(event: UserEvent) = Unit
            override fun onEndTimeEvent(event: UserEvent) = Unit
            override fun onLogEvent(event: UserEvent) { heard += event }
        })

        adapter.logMreSettingPushClicked(status = "on", id = "105")
        adapter.logWebBridgeEvent(name = "WEB_Banner_clicked", params = mapOf("position" to 2))

        assertEquals(listOf("MRE_SettingPush_clicked", "WEB_Banner_clicked"), behavior.map { it.name })
        assertEquals(mapOf("status" to "on", "id" to "105"), behavior[0].parameters.associate { it.key to it.value })
        assertEquals(mapOf("position" to 2), behavior[1].parameters.associate { it.key to it.value })
        assertEquals(behavior, heard)
    }

    @Test
    fun theAdjustIdIsAskedAgainAfterALookupThatGotNone() = runBlocking {
        val adjust = AdjustAdapterImpl(
            adjustRepository = GlobalContext.get().get(),
            context = ApplicationProvider.getApplicationContext()
        )
        // The SDK is not started, so it has no id: the lookup ends within its timeout with none,
        // and none is kept, so the next call asks the SDK again.
        val start = System.currentTimeMillis()
        assertNull(adjust.getAdid())
        assertNull(adjust.getAdid())
        assertTrue(System.currentTimeMillis() - start < 5_000)
    }

    @Test
    fun aSurveyAnswerSendsItsStarAndTextUnderTheQuickReply() {
        val message = FeatureSurvey.Param.FeatureSurveySubmitMessage(
            triggerEvent = "CSAT dialog",
            memberId = "42",
            replyTime = 123L,
            star = FeatureSurvey.Param.FeatureSurveySubmitMessage.FEATURE_SURVEY_SUBMIT_FIVE_STAR,
            userInput = "ok"
        )
        val json = JSONObject(message.value as String)
        assertEquals("42", json.getString("memberId"))
        val quickReply = json.getJSONObject("CSAT_quickReply")
        assertEquals("5Stars", quickReply.getString("star"))
        assertEquals("ok", quickReply.getString("userInput"))
    }
}
