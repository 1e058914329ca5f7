/*
 * Checks how the trial mechanism reacts to a quota pushed into the trial repository taken from the
 * Koin container. A quota without trial authorization makes a plain resumed page start the
 * upper-limit dialog, and one with it starts nothing. startedAfterQuota does the pushing: it
 * re-emits the quota in a loop and advances the main looper each round, so the page's debounced
 * reaction gets a chance to run. A separate test opens the sample-member dialog directly through
 * its createIntent and waits for its texts.
 */
package com.privovio.publicfeature.feature.trialmechanism

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.privovio.publicfeature.datacenter.repository.trialmechanism.TrialMechanismRepository
import com.privovio.publicfeature.datacenter.repository.trialmechanism.data.RepoTrialMechanismQuota
import com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog.SampleMemberDialogActivity
import com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog.data.SampleMemberDialogAnalysisEventParameter
import com.privovio.publicfeature.feature.trialmechanism.view.upperlimit.UpperLimitDialogActivity
import com.privovio.testing.layOut
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrialMechanismJobsTest {

    /**
     * Emits [quota] until the page starts an activity or 5 s pass; after each emission the main looper's clock runs
     * past the hook's 250 ms debounce.
     */
    private fun startedAfterQuota(quota: RepoTrialMechanismQuota): android.content.Intent? {
        // The repository comes from the running Koin context, so the quota emitted here reaches
        // whatever the app wired to observe it.
        val repository = GlobalContext.get().get<TrialMechanismRepository>()
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A wall-clock deadline: the emission is repeated each round, so a quota sent before the
        // page's observer was ready is sent again.
        val until = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < until) {
            // updateQuotaInformation suspends, so each emission is run to completion on the test
            // thread.
            runBlocking { repository.updateQuotaInformation(quota) }
            // A real sleep gives background work time to pick up the emission before the looper's
            // clock is advanced.
            Thread.sleep(50)
            // 300 ms of looper time passes the 250 ms debounce, so each round can deliver one
            // debounced value.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            // nextStartedActivity removes the intent it returns, so each round looks only at
            // activities started since the last check.
            shadowOf(page).nextStartedActivity?.let { return it }
        }
        // Null means nothing was started within 5 s, which is what the authorized-user test
        // asserts.
        return null
    }

    @Test
    fun anEventWithoutTrialQuotaOpensTheUpperLimitDialogWithTheMemberPageOverTheResumedPage() {
        val started = startedAfterQuota(RepoTrialMechanismQuota(eventName = "AIC_chat", hasTrialAuth = false, shouldShowPopup = true))
        assertEquals(UpperLimitDialogActivity::class.java.name, started?.component?.className)
        // The dialog is built from the started intent, so it receives whatever extras the page put
        // on it.
        val dialog = Robolectric.buildActivity(UpperLimitDialogActivity::class.java, started).setup()
        // A member (the user lookup finds no guest) gets the upgrade page.
        val root = dialog.get().window.decorView
        // layOut measures the window before its texts are read, and waitFor retries until both
        // texts appear.
        waitFor { layOut(root); screenText(root).containsAll(listOf("今日試用次數已達上限囉!", "查看會員詳情")) }
        // Driving the dialog through pause, stop and destroy ends its lifecycle before the next
        // test starts.
        dialog.pause().stop().destroy()
    }

    @Test
    fun theSampleMemberDialogShowsTheTrialEndTextsOfTheRemoteSetting() {
        val intent = SampleMemberDialogActivity.createIntent(
            ApplicationProvider.getApplicationContext(), SampleMemberDialogAnalysisEventParameter(from = "AIC_chat")
        )
        val page = Robolectric.buildActivity(SampleMemberDialogActivity::class.java, intent).setup()
        // No remote setting here: the dialog shows the setting's default texts.
        waitFor { screenText(page.get().window.decorView).containsAll(listOf("今日的試用結束囉！", "升級專業版")) }
        page.pause().stop().destroy()
    }

    @Test
    fun aUserWithTrialAuthorizationIsNotStopped() {
        // Only hasTrialAuth differs from the upper-limit test's quota, so a null result ties the
        // missing dialog to that flag alone.
        assertNull(startedAfterQuota(RepoTrialMechanismQuota(eventName = "AIC_chat", hasTrialAuth = true, shouldShowPopup = true)))
    }
}
