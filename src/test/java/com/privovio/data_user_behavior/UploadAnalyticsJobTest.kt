/*
 * Runs UploadAnalyticsWorker through a test WorkManager with the app's Koin graph, so the real use
 * cases, event database and HTTP client post to a local MockWebServer. setUp empties the shared
 * event table and stores client information and one tab_open event. Each test then queues a
 * one-time request and waits for its finished WorkInfo. The checks cover the posted body and
 * Authorization header for a member, and show that a missing member token or a server error fails
 * the job and keeps the event.
 */
package com.privovio.data_user_behavior

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.data_user_behavior.datasource.db.UserBehaviorDatabase
import com.privovio.data_user_behavior.workermanager.UploadAnalyticsWorker
import com.privovio.domain_user_behavior.data.information.Platform
import com.privovio.domain_user_behavior.usecase.clientinformation.CreateClientInformationUseCase
import com.privovio.domain_user_behavior.usecase.event.CreateEventUseCase
import com.privovio.domain_user_behavior.usecase.event.GetEventsUseCase
import com.privovio.testing.TestWork
import com.privovio.testing.memberAccessToken
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import com.privovio.testing.pointBackendAt

/**
 * The analytics upload job run by WorkManager with the app's Koin definitions, against the
 * user-behavior service on a local server.
 */
@RunWith(RobolectricTestRunner::class)
class UploadAnalyticsJobTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val koin = GlobalContext.get()
    private val server = MockWebServer()
    /**
     * This WorkManager is built for tests; awaitRun below collects the runs of work with the
     * worker's class name.
     */
    private val workManager = TestWork.workManager(context)

    @Before
    fun setUp() {
        server.start()
        // MockWebServer takes a free port on each start, so the backend is pointed at it only
        // after server.start().
        pointBackendAt(server.url("/").toString())
        // The event store is a process-wide singleton: each test starts from an empty one.
        koin.get<UserBehaviorDatabase>().eventDao().deleteOldest(Int.MAX_VALUE)
        runBlocking {
            // Client information has to exist before the upload; its app id (114) and platform are
            // the values checked in the posted body.
            koin.get<CreateClientInformationUseCase>()("session", 114, Platform.Android, "1.0", "35", "phone").getOrThrow()
            koin.get<CreateEventUseCase>()(name = "tab_open", descriptions = mapOf("tab" to "home"), time = 1000L).getOrThrow()
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Queues one request and picks its WorkInfo by id from what awaitRun returns for this worker
     * class, since a test may run the worker more than once.
     */
    private fun upload(): WorkInfo {
        val request = OneTimeWorkRequestBuilder<UploadAnalyticsWorker>().build()
        workManager.enqueue(request)
        return TestWork.awaitRun(context, UploadAnalyticsWorker::class.java.name).single { it.id == request.id }
    }

    /**
     * Reads up to 100 stored events through the app's own use case to see whether tab_open is
     * still there.
     */
    private fun storedEventNames() = runBlocking { koin.get<GetEventsUseCase>()(100).getOrThrow().map { it.name } }

    @Test
    fun theMembersEventsAreUploadedAndThenDropped() {
        // An empty 204 is enough for the worker to end as SUCCEEDED.
        server.enqueue(MockResponse().setResponseCode(204))
        koin.get<JwtSetting>().accessToken = memberAccessToken()

        assertEquals(WorkInfo.State.SUCCEEDED, upload().state)

        val request = server.takeRequest()
        assertEquals("POST /UserBehaviorLog/Log", "${request.method} ${request.path}")
        // The header carries the raw token content after the Bearer prefix.
        assertEquals("Bearer ${memberAccessToken().originContent}", request.getHeader("Authorization"))
        val body = JSONObject(request.body.readUtf8())
        assertEquals(114, body.getInt("appId"))
        assertEquals(Platform.Android.code, body.getInt("platform"))
        val events = body.getJSONArray("events")
        // Other stored events may share the batch, so the tab_open entry is picked by name; single
        // also fails if it was sent twice.
        val sent = (0 until events.length()).map { events.getJSONObject(it) }.single { it.getString("name") == "tab_open" }
        assertEquals("home", sent.getJSONObject("descriptions").getString("tab"))
        // After a successful upload the sent event is deleted from the store.
        assertTrue("tab_open" !in storedEventNames())
    }

    @Test
    fun withoutAMemberOrOnAServerErrorTheJobFailsAndTheEventsStay() {
        // With no member access token set, the job fails before any request is made.
        assertEquals(WorkInfo.State.FAILED, upload().state)
        assertEquals(0, server.requestCount)

        // A 500 fails the job after exactly one request, and the event is kept for a later upload.
        server.enqueue(MockResponse().setResponseCode(500))
        koin.get<JwtSetting>().accessToken = memberAccessToken()
        assertEquals(WorkInfo.State.FAILED, upload().state)
        assertEquals(1, server.requestCount)
        assertTrue("tab_open" in storedEventNames())
    }
}
