/*
 * Tests the app setting page as built from the app's Koin graph, with a fake Android keystore
 * installed first. It checks that the forum filter switch starts on and that turning it off clears
 * isFilterNonBindPhoneAuthor in AppPreferences. It then checks that the privacy link starts
 * WebViewActivity with a URL ending in the privacy page path.
 */
package com.privovio.findingbroker.view.main.other

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.privovio.findingbroker.R
import com.privovio.findingbroker.stuff.sharedpreferences.AppPreferences
import com.privovio.findingbroker.view.main.other.appsetting.AppSettingActivity
import com.privovio.findingbroker.view.webview.WebViewActivity
import com.privovio.testing.FakeAndroidKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app setting page as the start's Koin builds it: the forum filter switch and the policy links.
 */
@RunWith(RobolectricTestRunner::class)
class AppSettingActivityTest {

    @Before
    fun setUp() {
        // Installed before each test, since the activity and the preferences it reads are created
        // inside the test.
        FakeAndroidKeyStore.install()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            // Unlike an assertion after the loop, check throws IllegalStateException with this
            // message the moment the deadline passes.
            check(System.currentTimeMillis() < deadline) { "condition not met in 30 s" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun switchStoresTheForumFilterAndALinkOpensItsWebPage() {
        val activity = Robolectric.buildActivity(AppSettingActivity::class.java).setup().get()
        val switch = activity.findViewById<SwitchCompat>(R.id.switchCompat)
        val preferences = GlobalContext.get().get<AppPreferences>()

        // Filtering is on until the user turns it off.
        waitUntil { switch.isChecked }
        switch.performClick()
        // The preference is written asynchronously after the click, so the test polls for it
        // rather than reading it once.
        waitUntil { !preferences.isFilterNonBindPhoneAuthor }
        // Drains pending main-thread work, so the switch shows the stored state before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(switch.isChecked)

        activity.findViewById<TextView>(R.id.privacy_policy_textView).performClick()
        // nextStartedActivity returns the recorded start intent and removes it from the queue.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component?.className)
        assertTrue(next.getStringExtra("extra_url").orEmpty().endsWith("/member/privacy.aspx"))
    }
}
