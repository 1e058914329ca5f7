/*
 * Checks that the language provider posts one language tag to the backend's language endpoint and
 * reports the HTTP outcome as a Result. Each test queues one canned response on a local
 * MockWebServer. updateLanguage then builds a backend manager whose language domain is that
 * server, creates the web layer from Koin-provided settings, service and Gson, and runs the
 * provider synchronously. The tests finally read back the one recorded request to check its path,
 * bearer header and JSON body.
 */
package com.privovio.loginlibrary

import androidx.core.os.LocaleListCompat
import com.google.gson.Gson
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.language.model.LanguageSettingAdapter
import com.privovio.backend2.language.service.LanguageService
import com.privovio.backend2.language.service.LanguageWebImpl
import com.privovio.loginlibrary.module.provider.data.LanguageProviderImpl
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The login library tells the backend the member's language: the first system locale as
 * language-country, zh-TW when there is none.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageProviderTest {

    /**
     * Started at construction, so each test instance gets its own server and port; JUnit makes a
     * fresh instance per test, and tearDown shuts this one down.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    private fun updateLanguage(locales: LocaleListCompat): Result<Unit> {
        val koin = GlobalContext.get()
        // The token is set on the shared JwtSetting taken from Koin; the first test expects the
        // Authorization header to be Bearer followed by exactly this string.
        val jwtSetting = koin.get<JwtSetting>().apply { accessToken = AccessToken("header.payload.signature") }
        val manager = GlobalBackend2Manager.Builder(koin.get<BackendSetting>(), jwtSetting)
            .setLanguageSettingAdapter(object : LanguageSettingAdapter {
                // Pointing the language domain at the mock server sends the provider's request
                // there instead of to a real backend.
                override val domain: String = server.url("/").toString()
            })
            .build()
        val languageWeb = LanguageWebImpl(manager, koin.get<LanguageService>(), koin.get<Gson>(BACKEND2_GSON))
        // runBlocking lets the suspending update finish before the test inspects the server, so
        // the request is already recorded when takeRequest runs.
        return runBlocking { LanguageProviderImpl(locales, languageWeb).updateLanguage() }
    }

    @Test
    fun sendsTheFirstSystemLocaleToTheBackend() {
        server.enqueue(MockResponse().setBody("""{"language":"en-US"}"""))

        // en-US comes first in the list, so the body must carry en-US and not zh-TW, which shows
        // that only the first locale is sent.
        val result = updateLanguage(LocaleListCompat.forLanguageTags("en-US,zh-TW"))

        assertTrue(result.toString(), result.isSuccess)
        // takeRequest waits up to five seconds and returns null if nothing arrived; the !! turns
        // that into a test failure.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/LanguageService/frontend/language", request.path)
        assertEquals("Bearer header.payload.signature", request.getHeader("Authorization"))
        assertEquals("""{"language":"en-US"}""", request.body.readUtf8())
    }

    @Test
    fun fallsBackToTaiwanChineseAndReportsServerErrors() {
        // A 500 with an error body must make the Result a failure, even though the request itself
        // was still sent and can be checked.
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"error":{"code":1,"message":"down"}}"""))

        // An empty locale list has no first locale, so the zh-TW fallback is expected in the body.
        val result = updateLanguage(LocaleListCompat.getEmptyLocaleList())

        assertTrue(result.toString(), result.isFailure)
        assertEquals("""{"language":"zh-TW"}""", server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
    }
}
