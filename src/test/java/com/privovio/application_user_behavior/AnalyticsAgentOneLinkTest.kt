/*
 * Sends one short link through the shared AnalyticsAgent with a local MockWebServer as the
 * one-link service. The key from the link's last path segment goes into the redirect-info request
 * path. The returned deep link gets the link's sessionId query placed first, and the recorded
 * open_one_link event carries both the key and the sessionId. A URL that is not a one link fails
 * with NotReceiveOneLinkException.
 */
package com.privovio.application_user_behavior

import android.content.Intent
import android.net.Uri
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.onelink.model.OneLinkSettingAdapter
import com.privovio.backend2.onelink.service.OneLinkWeb
import com.privovio.backend2.onelink.service.OneLinkWebImpl
import com.privovio.domain_user_behavior.exception.NotReceiveOneLinkException
import com.privovio.domain_user_behavior.usecase.event.GetEventsUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The agent the start initializes opens a one link: the link's deep link comes from the one-link
 * service (a local server) with the link's own queries added, and an open_one_link event is kept.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsAgentOneLinkTest {

    @Test
    fun aOneLinkOpensItsDeepLinkAndIsRecorded() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"appId":114,"redirectInfo":{"mobile":{"deeplink":"findingbroker://stock?id=2330"}}}"""))
            val koin = GlobalContext.get()
            // Builds a manager whose one-link domain is the local server, for the client
            // registered below.
            val manager = GlobalBackend2Manager.Builder(koin.get(), koin.get())
                .setOneLinkSettingAdapter(object : OneLinkSettingAdapter {
                    override fun getDomain() = server.url("/").toString()
                })
                .build()
            // The one-link client the start built answers to the fixed one-link domain: this one to the local server.
            koin.loadModules(
                listOf(module { single<OneLinkWeb> { OneLinkWebImpl(manager, koin.get(BACKEND2_GSON), koin.get()) } }),
                allowOverride = true
            )
            val agent = AnalyticsAgent.instance

            val opened = runBlocking {
                agent.getOneLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://go.shortlink.example/r/114/abc123?sessionId=s1")))
            }

            // The sessionId query from the short link comes before the deep link's own id query.
            assertEquals("findingbroker://stock?sessionId=s1&id=2330", opened.getOrThrow().toString())
            assertEquals("/OnelinkService/channelredirectlink/abc123/redirectinfo", server.takeRequest().path)
            // Int.MAX_VALUE asks for all stored events, and last picks the final matching event in
            // the returned list.
            val event = runBlocking { koin.get<GetEventsUseCase>()(Int.MAX_VALUE).getOrThrow() }.last { it.name == "open_one_link" }
            assertEquals("abc123", event.descriptions!!["redirect_key"])
            assertEquals("s1", event.descriptions!!["sessionId"])

            // A plain page URL yields a failed Result carrying NotReceiveOneLinkException rather
            // than a thrown exception.
            val notALink = runBlocking { agent.getOneLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"))) }
            assertTrue(notALink.exceptionOrNull() is NotReceiveOneLinkException)
        }
    }
}
