/*
 * Shows three of the app's fragments in a bare AppCompatActivity and checks what each one
 * displays: an introduction image, a progress dialog's message and its non-cancellable state, and
 * the member's name and account, whose app-setting entry starts AppSettingActivity. Each fragment
 * is added to android.R.id.content with commitNow, or shown as a dialog and followed by idling, so
 * its views exist when the assertions run.
 */
package com.privovio.findingbroker.view

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.privovio.findingbroker.R
import com.privovio.findingbroker.stuff.other.ProgressDialogFragment
import com.privovio.findingbroker.stuff.sharedpreferences.AppPreferences
import com.privovio.findingbroker.view.login.IntroductionFragment
import com.privovio.findingbroker.view.main.other.OtherFragment
import com.privovio.findingbroker.view.main.other.appsetting.AppSettingActivity
import com.privovio.testing.FakeAndroidKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app part's fragments that are in the build, shown in an activity as the app adds them.
 */
@RunWith(RobolectricTestRunner::class)
class FindingBrokerFragmentsTest {

    /**
     * Built when the test instance is constructed, so each test gets a new resumed activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun introductionFragmentShowsTheImageItIsGiven() {
        // Any drawable resource serves here; the test only checks that the image view received
        // one.
        val fragment = IntroductionFragment.newInstance(R.drawable.grid_divider_403f3f3f)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertNotNull((fragment.requireView() as ImageView).drawable)
    }

    @Test
    fun progressDialogShowsItsMessageAndCannotBeCancelled() {
        val fragment = ProgressDialogFragment.newInstance("上傳中")
        // show() commits asynchronously, so the main looper is idled before the dialog is looked
        // up.
        fragment.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("上傳中", dialog.findViewById<TextView>(R.id.message_textView).text.toString())
        assertFalse(fragment.isCancelable)
        assertEquals(fragment, activity.supportFragmentManager.findFragmentByTag(ProgressDialogFragment.TAG))
    }

    @Test
    fun otherFragmentShowsTheMemberAndOpensTheAppSetting() {
        FakeAndroidKeyStore.install()
        // The preferences are written before the fragment is created, so its view is built from
        // these values.
        GlobalContext.get().get<AppPreferences>().apply {
            memberName = "小明"
            UserAccount = "ming@example.com"
        }
        val fragment = OtherFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val view = fragment.requireView()
        assertEquals("小明", view.findViewById<TextView>(R.id.name_textView).text.toString())
        assertEquals("ming@example.com", view.findViewById<TextView>(R.id.account_textView).text.toString())
        view.findViewById<TextView>(R.id.app_setting_textView).performClick()
        // The tap starts the settings page on the host activity, and the test reads it back
        // through the activity's shadow.
        assertEquals(AppSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
