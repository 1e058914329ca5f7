package com.privovio.publicfeature.feature.trialmechanism

import android.os.Looper
import androidx.activity.ComponentActivity
import com.privovio.publicfeature.datacenter.repository.trialmechanism.TrialMechanismRepository
import com.privovio.publicfeature.datacenter.repository.trialmechanism.data.RepoTrialMechanismQuota
import com.privovio.publicfeature.feature.trialmechanism.view.upperlimit.UpperLimitDialogActivity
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
        val repository = GlobalContext.get().get<TrialMechanismRepository>()
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val until = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < until) {
            runBlocking { repository.updateQuotaInformation(quota) }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            shadowOf(page).nextStartedActivity?.let { return it }
        }
        return null
    }

    @Test
    fun anEventWithoutTrialQuotaOpensTheUpperLimitDialogOverTheResumedPage() {
        val started = startedAfterQuota(RepoTrialMechanismQuota(eventName = "AIC_chat", hasTrialAuth = false, shouldShowPopup = true))
        assertEquals(UpperLimitDialogActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun aUserWithTrialAuthorizationIsNotStopped() {
        assertNull(startedAfterQuota(RepoTrialMechanismQuota(eventName = "AIC_chat", hasTrialAuth = true, shouldShowPopup = true)))
    }
}
