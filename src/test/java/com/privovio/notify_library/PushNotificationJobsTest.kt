/*
 * Drives push handling end to end. FindingBrokerMessagingService receives messages and new tokens,
 * enqueues WorkManager jobs, and those jobs call the notification endpoints on a MockWebServer
 * passed to pointBackendAt. setUp starts the server, points the backend at it and installs a fixed
 * device token, so every request can be checked for device-token. Each test first queues
 * responses, then triggers the service or enqueues a worker, waits with TestWork.awaitRun for that
 * worker's run, and reads the recorded requests in order. Whether the guest or member token job
 * runs depends on whether the Koin JwtSetting holds an access token.
 */
package com.privovio.notify_library

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.workDataOf
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.TestFirebaseToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.findingbroker.FindingBrokerMessagingService
import com.privovio.findingbroker.view.login.LoginActivity
import com.privovio.notify_library.worker.AddArriveCountWorker
import com.privovio.notify_library.worker.AddClickCountWorker
import com.privovio.notify_library.worker.AddGuestTokenWorker
import com.privovio.notify_library.worker.AddMemberTokenWorker
import com.privovio.testing.TestWork
import com.privovio.testing.memberAccessToken
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.privovio.testing.pointBackendAt

/**
 * The push jobs as the app runs them: the push service handles a message and a new token, and
 * WorkManager runs the counting and token jobs against the notification service (a local server).
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationJobsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The shared Koin container; the token test uses it to sign a member in by setting an access
     * token.
     */
    private val koin = GlobalContext.get()
    private val server = MockWebServer()
    /**
     * Used only to enqueue a worker directly; the service enqueues its own work.
     */
    private val workManager = TestWork.workManager(context)

    @Before
    fun setUp() {
        server.start()
        pointBackendAt(server.url("/").toString())
        // The workers read this token, so each request body is expected to carry deviceToken
        // device-token.
        TestFirebaseToken.install(context, "device-token")
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aPushIsHandedOnAndItsArrivalCounted() {
        // A 204 answers the ArriveCount call with no body.
        server.enqueue(MockResponse().setResponseCode(204))
        val service = Robolectric.setupService(FindingBrokerMessagingService::class.java)

        // sn and createTime arrive as strings but are expected as numbers in the body. message is
        // sent as content, and analyticsLabels, a JSON array inside a string, is sent as a real
        // array.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("sn", "7")
            putString("title", "Price alert")
            putString("message", "2330 reached 600")
            putString("analyticsLabels", """["alert","tw"]""")
            putString("createTime", "1700000000000")
        }))

        // single() also fails if the worker ran more than once or not at all.
        assertEquals(WorkInfo.State.SUCCEEDED, TestWork.awaitRun(context, AddArriveCountWorker::class.java.name).single().state)
        val request = server.takeRequest()
        assertEquals("POST /NotificationService/Statistics/ArriveCount", "${request.method} ${request.path}")
        val body = JSONObject(request.body.readUtf8())
        assertEquals(7L, body.getLong("sn"))
        assertEquals("device-token", body.getString("deviceToken"))
        assertEquals("Price alert", body.getString("title"))
        assertEquals("2330 reached 600", body.getString("content"))
        assertEquals("""["alert","tw"]""", body.getJSONArray("analyticsLabels").toString())
        assertEquals(1700000000000L, body.getLong("createTime"))
    }

    /** A data push and a notification push each become a notification that opens the app (no page declares the link). */
    @Test
    fun aPushIsPostedAsANotificationThatOpensTheApp() {
        // One 204 for the arrival count that each of the two messages sets off.
        repeat(2) { server.enqueue(MockResponse().setResponseCode(204)) }
        // Grants the runtime notification permission so the service's posting is not refused.
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.setupService(FindingBrokerMessagingService::class.java)

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("sn", "7")
            putString("title", "台積電 (2330) 分點監控")
            putString("message", "永豐金 買超 500 張")
            putString("link", "brokerk://stock?stockId=2330&brokerId=9A00")
        }))
        // The gcm.n keys make this a notification push, whose title and text come from gcm.n.title
        // and gcm.n.body instead of title and message.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("sn", "8")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "休市公告")
            putString("gcm.n.body", "明日休市")
        }))

        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // The order follows arrival: the data push first, then the notification push.
        assertEquals(listOf("台積電 (2330) 分點監控" to "永豐金 買超 500 張", "休市公告" to "明日休市"), posted.map {
            it.extras.getString(Notification.EXTRA_TITLE) to it.extras.getString(Notification.EXTRA_TEXT)
        })
        posted.forEach {
            // Only the target component class of each content intent is compared; its extras are
            // not checked.
            assertEquals(LoginActivity::class.java.name, shadowOf(it.contentIntent).savedIntent.component?.className)
        }
    }

    @Test
    fun aClickIsCounted() {
        server.enqueue(MockResponse().setResponseCode(204))
        // Enqueued directly, without the service; the input keys must match the ones the worker
        // reads. No content key is given, so the body's content is expected to be an empty string.
        workManager.enqueue(
            OneTimeWorkRequestBuilder<AddClickCountWorker>().setInputData(
                workDataOf(
                    "cmoney-library:notify:sn" to 9L,
                    "cmoney-library:notify:title" to "News",
                    "cmoney-library:notify:analytics-labels" to arrayOf("news")
                )
            ).build()
        )

        assertEquals(WorkInfo.State.SUCCEEDED, TestWork.awaitRun(context, AddClickCountWorker::class.java.name).single().state)
        val request = server.takeRequest()
        assertEquals("POST /NotificationService/Statistics/ClickCount", "${request.method} ${request.path}")
        val body = JSONObject(request.body.readUtf8())
        assertEquals(9L, body.getLong("sn"))
        assertEquals("device-token", body.getString("deviceToken"))
        assertEquals("", body.getString("content"))
    }

    @Test
    fun aNewTokenIsRegisteredForTheGuestOrTheMember() {
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setResponseCode(204))
        val service = Robolectric.setupService(FindingBrokerMessagingService::class.java)

        // No access token is set yet, so the guest token job runs and calls PushToken/Guest.
        service.onNewToken("device-token")
        assertEquals(WorkInfo.State.SUCCEEDED, TestWork.awaitRun(context, AddGuestTokenWorker::class.java.name).single().state)
        val guest = server.takeRequest()
        assertEquals("PUT /NotificationService/PushToken/Guest", "${guest.method} ${guest.path}")
        assertEquals("device-token", JSONObject(guest.body.readUtf8()).getString("pushToken"))

        // A member token on the shared JwtSetting switches the next onNewToken to the member job,
        // which sends this token as a bearer header.
        koin.get<JwtSetting>().accessToken = memberAccessToken()
        service.onNewToken("device-token")
        assertEquals(WorkInfo.State.SUCCEEDED, TestWork.awaitRun(context, AddMemberTokenWorker::class.java.name).single().state)
        val member = server.takeRequest()
        assertEquals("PUT /NotificationService/PushToken/Member", "${member.method} ${member.path}")
        assertEquals("Bearer ${memberAccessToken().originContent}", member.getHeader("Authorization"))
    }

    @Test
    fun aServerErrorIsRetriedAndABlankTokenIsDropped() {
        server.enqueue(MockResponse().setResponseCode(500))
        val service = Robolectric.setupService(FindingBrokerMessagingService::class.java)

        // The blank token enqueues no job, so the only run and the only request come from the
        // second call.
        service.onNewToken(" ")
        service.onNewToken("device-token")

        val run = TestWork.awaitRun(context, AddGuestTokenWorker::class.java.name).single()
        // After the 500 the worker asked to retry: its run is back in ENQUEUED after one attempt,
        // and no second request has been made.
        assertEquals(WorkInfo.State.ENQUEUED, run.state)
        assertEquals(1, run.runAttemptCount)
        assertEquals(1, server.requestCount)
    }
}
