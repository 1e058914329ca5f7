/*
 * Builds the forum screen through its own intent factory and runs it through Robolectric's full
 * lifecycle. It then reads which address the web view was last asked to load from the Robolectric
 * shadow.
 */
package com.privovio.community

import android.webkit.WebView
import com.privovio.community.page.forum.ForumWebViewActivity
import com.privovio.integration.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The forum web screen opens the address it is given.
 */
@RunWith(RobolectricTestRunner::class)
class ForumWebViewActivityTest {

    @Test
    fun screenLoadsTheGivenAddress() {
        val intent = ForumWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "https://forum.example/post/7")

        val activity = Robolectric.buildActivity(ForumWebViewActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(R.id.contentWebView)!!
        // lastLoadedUrl records the last loadUrl call on the shadow without fetching anything, so
        // no server for this address is needed.
        assertEquals("https://forum.example/post/7", shadowOf(webView).lastLoadedUrl)
    }
}
