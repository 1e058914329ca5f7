package com.privovio.findingbroker.view.main

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.privovio.findingbroker.view.main.keybroker.KeyBrokerFragment
import com.privovio.testing.screenText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher as the app opens it: MainActivity shows MainPage's tabs and the first tab's page. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun theLauncherShowsTheMainPageTabsAndTheFirstTabsPage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val root = activity.window.decorView
        assertTrue(screenText(root).containsAll(MainPage.displays.map { it.title }))
        assertTrue(activity.supportFragmentManager.fragments.any { it is KeyBrokerFragment })
    }
}
