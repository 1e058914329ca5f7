/*
 * Runs the CSAT survey pieces taken from the Koin graph under Robolectric, and waits on posted or
 * background work before every assert. The first test builds the dialog activity and polls its
 * screen text until the title arrives. The second drives the survey view model only through
 * setUiRequest calls and reads uiState after idling the main looper. The third replaces the remote
 * config default, serves profile and authorization answers from a MockWebServer, and records one
 * use of the event. It then waits for the dialog activity to be started and restores the shared
 * remote config defaults in finally.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.backend2.authorization.model.AuthorizationSettingAdapter
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.publicfeature.datacenter.R
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyEventType
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyType
import com.privovio.publicfeature.feature.satisfactionsurvey.extension.consumeFeatureCSATSurveyStatistic
import com.privovio.testing.memberAccessToken
import com.privovio.testing.pointBackendAt
import com.privovio.testing.waitFor
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import androidx.test.core.app.ApplicationProvider
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyDisplayStatus
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.FeatureSatisfactionSurveyDialogActivity
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.FeatureSatisfactionSurveyViewModel
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.FeatureSatisfactionSurveyUiRequest
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType
import com.privovio.testing.screenText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The feature CSAT survey as the app opens it: the dialog activity shows the event's question (the
 * event name when remote config sets none) with the stars and the submit button; choosing a star
 * opens the feedback input, quick replies append to it, and feedback over 50 characters blocks
 * submitting. The start's hook opens the survey on a resumed page once a member's use of the event
 * reaches the count that remote config sets.
 */
@RunWith(RobolectricTestRunner::class)
class SatisfactionSurveyJobsTest {

    @Test
    fun theSurveyOpensWithTheEventsQuestionAndItsStars() {
        val intent = FeatureSatisfactionSurveyDialogActivity.createIntent(
            FeatureSatisfactionEventType.StockGuru,
            FeatureSurveyDisplayStatus.ShowingFeatureSurvey(0L),
            ApplicationProvider.getApplicationContext()
        )
        val activity = Robolectric.buildActivity(FeatureSatisfactionSurveyDialogActivity::class.java, intent).setup().get()
        // The title comes from the survey setting's flow, off the main thread: wait for it, not for a fixed time.
        val deadline = System.currentTimeMillis() + 30_000
        // The text is read again after every sleep and idle, because a new composition only
        // reaches the views once the main looper runs.
        var texts = screenText(activity.window.decorView)
        while ("AI股神" !in texts && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            texts = screenText(activity.window.decorView)
        }
        // The collected texts are the failure message, so a miss shows what was drawn instead.
        assertTrue(texts.toString(), "AI股神" in texts)
        assertTrue(texts.toString(), "送出" in texts)
    }

    @Test
    fun aStarOpensTheInputAndQuickRepliesAppendUpToTheLimit() {
        // Taken straight from Koin, with no activity around it, so the test works on state alone.
        val viewModel = GlobalContext.get().get<FeatureSatisfactionSurveyViewModel>()
        // Ten rounds of a 50 ms sleep followed by an idle give the star list time to load before
        // it is indexed. starList[3] is the fourth star.
        repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        val star = viewModel.uiState.value.starList[3]
        // Input stays disabled until a star is chosen.
        assertFalse(viewModel.uiState.value.isEnableUserInput)

        viewModel.setUiRequest(FeatureSatisfactionSurveyUiRequest.ChooseStar(star))
        viewModel.setUiRequest(FeatureSatisfactionSurveyUiRequest.ClickQuickReply("好用"))
        viewModel.setUiRequest(FeatureSatisfactionSurveyUiRequest.ClickQuickReply("清楚"))
        // All three requests are sent before the main looper is idled once, so the state read next
        // reflects all of them.
        shadowOf(Looper.getMainLooper()).idle()
        var state = viewModel.uiState.value
        // Choosing the fourth star fills stars one to four and leaves the fifth empty.
        assertEquals(listOf(true, true, true, true, false), state.starList.map { it.isFilled })
        assertTrue(state.isEnableUserInput && state.isEnableSubmit)
        // The two replies are joined by a slash: 好用, then /, then 清楚 makes five characters, which
        // is the count reported.
        assertEquals("好用/清楚" to 5, state.userInput to state.userInputCount)

        // 51 characters blocks submitting, and the count still reports all 51.
        viewModel.setUiRequest(FeatureSatisfactionSurveyUiRequest.ChangeUserInput("x".repeat(51)))
        shadowOf(Looper.getMainLooper()).idle()
        state = viewModel.uiState.value
        assertFalse(state.isEnableSubmit)
        assertEquals(51, state.userInputCount)

        // Switching to the second star does not re-enable submit while the over-long input
        // remains.
        viewModel.setUiRequest(FeatureSatisfactionSurveyUiRequest.ChooseStar(state.starList[1]))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.uiState.value.isEnableSubmit)
    }

    @Test
    fun aResumedPageOpensTheSurveyOnceTheMembersUseReachesTheCount() {
        // One use of the AI股神 trigger is enough to show the survey. Every star count has an empty
        // quick-reply list.
        val setting = """{"CSAT_surveys":[{"triggerEvent":"AI股神","usageCount":1,"displayCycleDays":30}],
            "CSAT_quickReplyTexts":{"1Star":[],"2Stars":[],"3Stars":[],"4Stars":[],"5Stars":[]}}"""
        // await blocks until the default is stored, so the setting is in place before the survey
        // code reads it.
        runBlocking { FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("surveySatisfaction" to setting)).await() }
        try {
            // The member's profile and authorization, which the survey's statistics are kept under.
            val server = MockWebServer()
            // Only the profile and authorization paths are served. Every other path gets 404.
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = when {
                    "ProfileService/GraphQL/Me" in request.path.orEmpty() -> MockResponse().setBody("""{"id":"42","nickname":"阿明","pCoin":0}""")
                    "AuthorizationService/Authorization/" in request.path.orEmpty() -> MockResponse().setBody("""{"hasAuthorization":false}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
            server.start()
            val domain = server.url("/").toString()
            // The authorization adapter is given the same server URL, so the authorization check
            // reaches this server.
            pointBackendAt(domain, object : AuthorizationSettingAdapter {
                override val domain: String = domain
            })
            // Both the access token and the identity token are built from the member token.
            GlobalContext.get().get<GlobalBackend2Manager>().apply {
                accessToken = memberAccessToken()
                identityToken = IdentityToken(memberAccessToken().originContent)
            }
            val app = ApplicationProvider.getApplicationContext<Application>()
            // setup() leaves a plain ComponentActivity resumed, which is the page the hook opens
            // the survey over.
            val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()

            // Records one use of the StockGuru event, which meets the usageCount of 1.
            consumeFeatureCSATSurveyStatistic(FeatureSurveyEventType.StockGuru, FeatureSurveyType.CSAT)

            // The survey opens as a started activity. peekNextStartedActivity reads it without
            // removing it from the queue.
            waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == FeatureSatisfactionSurveyDialogActivity::class.java.name }
            // The activity goes through pause, stop and destroy before the server is shut down.
            controller.pause().stop().destroy()
            server.shutdown()
        } finally {
            // The other tests read the survey setting that the start's defaults give.
            runBlocking { FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.public_feature_data_center_remote_config_setting).await() }
        }
    }
}
