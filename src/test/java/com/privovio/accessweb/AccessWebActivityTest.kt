/*
 * Runs the access-token web screen with a local MockWebServer as the backend. The screen's token
 * request must carry the stored JWT as a bearer header. The page it loads must be the token login
 * address on the server's host, with the token and the rewritten target in its query.
 */
package com.privovio.accessweb

import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import com.privovio.accessweb.view.AccessWebActivity
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.integration.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.privovio.testing.pointBackendAt

/**
 * The access-token web screen fetches a token from the backend and opens the target page through
 * the token login address of the global domain.
 */
@RunWith(RobolectricTestRunner::class)
class AccessWebActivityTest {

    @Test
    fun screenShowsTitleAndLoadsTheTargetThroughTheTokenLogin() {
        val koin = GlobalContext.get()
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"accessToken":"tok-1"}"""))
            pointBackendAt(server.url("/").toString())
            koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
            val intent = AccessWebActivity.createIntent(
                RuntimeEnvironment.getApplication(),
                targetWebUrl = "https://other.example/page/a?x=1",
                title = "My page"
            )

            val activity = Robolectric.buildActivity(AccessWebActivity::class.java, intent).setup().get()

            assertEquals("My page", activity.findViewById<TextView>(R.id.accessTokenCenterTitleTextView)!!.text.toString())
            val webView = activity.findViewById<WebView>(R.id.accessTokenWebView)!!
            assertNotNull(webView)
            // The URL is loaded some time after the activity is set up. This therefore polls up to
            // 200 times, idling the looper and sleeping 10 ms each round, about two seconds in
            // all, until the WebView reports a URL.
            var loaded: String? = null
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                loaded = shadowOf(webView).lastLoadedUrl
                if (loaded != null) break
                Thread.sleep(10)
            }
            // takeRequest blocks until the server has received a request, then returns the token
            // request for the header check.
            val request = server.takeRequest()
            assertEquals("Bearer header.payload.signature", request.getHeader("Authorization"))
            val url = Uri.parse(loaded)
            // Builds host:port, the form Uri.authority takes when a port is present, e.g.
            // localhost:54321.
            val domain = server.url("/").let { "${it.host}:${it.port}" }
            assertEquals(domain, url.authority)
            assertEquals("/datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx", url.path)
            assertEquals("login", url.getQueryParameter("action"))
            assertEquals("tok-1", url.getQueryParameter("accesstoken"))
            // The target keeps its path and query but moves to the global domain.
            val redirect = Uri.parse(url.getQueryParameter("redirect"))
            assertEquals(domain, redirect.authority)
            assertEquals("/page/a", redirect.path)
            assertEquals("1", redirect.getQueryParameter("x"))
        }
    }
}
