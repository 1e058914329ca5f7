/*
 * Tests AddMemberTokenDataProvider's push-token registration against a MockWebServer. Each test
 * goes through setNotifyToken, which builds a backend manager with the notification domain at the
 * server, a NotificationWebImpl over the given service and a token getter returning a fixed
 * result, then runs the provider once. The preferences persist between calls, so each test sets
 * the saved token before a call to choose which token is sent.
 */
package com.privovio.loginlibrary

import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.notification.service.NotificationService
import com.privovio.backend2.notification.service.NotificationWebImpl
import com.privovio.loginlibrary.module.async.IGetCloudMessageToken
import com.privovio.loginlibrary.module.provider.data.AddMemberTokenDataProvider
import com.privovio.loginlibrary.module.variable.LoginErrorException
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import java.net.InetAddress
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/**
 * After login the member's push token is registered with the notification service: the saved one,
 * else a fresh one from cloud messaging.
 */
@RunWith(RobolectricTestRunner::class)
class AddMemberTokenTest {

    /**
     * Started on construction; JUnit makes a new instance for each test, so each test gets its own
     * server.
     */
    private val server = MockWebServer().apply { start() }
    /**
     * A singleton over the app's shared preferences, so the saved token stays set from one call to
     * the next.
     */
    private val preferences =
        LoginLibrarySharedPreferenceManager.getInstance(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = server.shutdown()

    private fun setNotifyToken(
        freshToken: Result<String>,
        service: NotificationService = GlobalContext.get().get<NotificationService>()
    ): Result<Unit> {
        val koin = GlobalContext.get()
        // Sets the global JWT setting's token before the manager is built over that setting.
        val jwtSetting = koin.get<JwtSetting>().apply { accessToken = AccessToken("header.payload.signature") }
        val manager = GlobalBackend2Manager.Builder(koin.get<BackendSetting>(), jwtSetting)
            .setNotificationSettingAdapter { server.url("/").toString() }
            .build()
        val notificationWeb = NotificationWebImpl(manager, service, koin.get<Gson>(BACKEND2_GSON))
        val tokenGetter = object : IGetCloudMessageToken {
            // Handed back unchanged, so the test decides whether a fresh token exists.
            override suspend fun getToken(): Result<String> = freshToken
        }
        return runBlocking { AddMemberTokenDataProvider(preferences, tokenGetter, notificationWeb).setNotifyToken() }
    }

    @Test
    fun sendsTheSavedTokenOrElseAFreshOne() {
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setResponseCode(204))

        preferences.notificationToken = "saved-token"
        // With a token saved, the failing getter does not fail the call.
        assertTrue(setNotifyToken(Result.failure(IllegalStateException("not asked"))).isSuccess)
        preferences.notificationToken = ""
        // With the saved token cleared, the getter's fresh token is sent.
        assertTrue(setNotifyToken(Result.success("fresh-token")).isSuccess)

        // Waits up to five seconds; if no request arrives, takeRequest returns null and the !!
        // throws.
        val first = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/NotificationService/PushToken/Member", first.path)
        assertTrue(first.body.readUtf8().contains("saved-token"))
        // The second request carries the fresh token.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8().contains("fresh-token"))
    }

    @Test
    fun onlyAnUnreachableServerOrNoTokenFailsTheCall() {
        preferences.notificationToken = "saved-token"
        server.enqueue(MockResponse().setResponseCode(500))
        // A 500 from the server still counts as success.
        assertTrue(setNotifyToken(Result.success("unused")).isSuccess)

        // The app's Retrofit is rebuilt with a client whose DNS lookup always throws, so the call
        // never reaches a server.
        val retrofit = GlobalContext.get().get<Retrofit>(BACKEND2_RETROFIT_V2)
        val noDns = OkHttpClient.Builder().dns(object : Dns {
            override fun lookup(hostname: String): List<InetAddress> = throw UnknownHostException(hostname)
        }).build()
        val offline = retrofit.newBuilder().client(noDns).build().create(NotificationService::class.java)
        val unreachable = setNotifyToken(Result.success("unused"), service = offline)
        // The lookup's UnknownHostException comes back as a LoginErrorException with
        // NETWORK_ERROR.
        assertEquals(ErrorCode.NETWORK_ERROR, (unreachable.exceptionOrNull() as LoginErrorException).eventCode)

        preferences.notificationToken = ""
        // No saved token and no fresh one, so the call fails.
        assertTrue(setNotifyToken(Result.failure(IllegalStateException("no Firebase"))).isFailure)
    }
}
