/*
 * Drives RefreshAppSetIdUseCase over the real repository, shared preferences and data source, with
 * an AppSetIdClient lambda that counts its calls and always answers a developer-scope id. Each
 * refresh() builds a new repository on the same preferences, so the only state carried between the
 * steps of the single test is the saved id, scope and verification time. The fetch counter tells a
 * fresh fetch apart from an answer taken from the preferences.
 */
package com.privovio.data_user_behavior

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.appset.AppSetIdClient
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Tasks
import com.privovio.data_user_behavior.datasource.UserBehaviorSharedPreference
import com.privovio.data_user_behavior.datasource.appsetid.AppSetIdDataSource
import com.privovio.data_user_behavior.repository.AppSetIdRepositoryImpl
import com.privovio.domain_user_behavior.data.appsetid.AppSetId
import com.privovio.domain_user_behavior.data.appsetid.AppSetIdScope
import com.privovio.domain_user_behavior.usecase.appsetid.RefreshAppSetIdUseCase
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * When the App Set ID is fetched again, over the real repository, preferences and data source:
 * none saved, saved and fresh, saved and 90 days old, verified "in the future".
 */
@RunWith(RobolectricTestRunner::class)
class AppSetIdRefreshRulesTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val preference = UserBehaviorSharedPreference(context.getSharedPreferences("appset", Context.MODE_PRIVATE))
    private var fetches = 0
    /**
     * The lambda implements the client's single method; fetches is compared after each refresh to
     * see whether the client was asked.
     */
    private val client = AppSetIdClient {
        fetches++
        Tasks.forResult(AppSetIdInfo("developer-id", AppSetIdInfo.SCOPE_DEVELOPER))
    }
    /**
     * The clock stays fixed at a thousand days, so subtracting 90 days still leaves a positive
     * time.
     */
    private val now = TimeUnit.DAYS.toMillis(1000)

    /** Play services answers on the main thread: it is run here while the refresh waits. */
    private fun refresh(): AppSetId? {
        val repository = AppSetIdRepositoryImpl(preference, AppSetIdDataSource(client))
        // The use case runs on an IO thread because the client's Task answers through the main
        // looper; waiting on the test thread would block the looper that has to deliver it.
        val result = CoroutineScope(Dispatchers.IO).async { RefreshAppSetIdUseCase(repository, nowProvider = { now })() }
        // Idling the main looper runs the queued callbacks and the short sleep gives the IO thread
        // time to finish; getCompleted may only be called once isCompleted is true.
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        return result.getCompleted()
    }

    @Test
    fun fetchesWhenMissingOrDueAndKeepsAFreshId() {
        val developerId = AppSetId("developer-id", AppSetIdScope.DEVELOPER)
        assertEquals(developerId, refresh())
        assertEquals(1, fetches)
        assertEquals(now, preference.appSetIdVerifiedAt)
        assertEquals(AppSetIdScope.DEVELOPER.name, preference.appSetIdScope)

        preference.appSetId = "saved-id"
        preference.appSetIdScope = AppSetIdScope.APP.name
        // A verification 89 days old still counts as fresh: the saved id and scope come back
        // without a fetch, so the count stays at 1.
        preference.appSetIdVerifiedAt = now - TimeUnit.DAYS.toMillis(89)
        assertEquals(AppSetId("saved-id", AppSetIdScope.APP), refresh())
        assertEquals(1, fetches)

        // At exactly 90 days a refresh is due, so the limit is inclusive; the second fetch
        // overwrites the saved id.
        preference.appSetIdVerifiedAt = now - TimeUnit.DAYS.toMillis(90)
        assertEquals(developerId, refresh())
        assertEquals(2, fetches)
        assertEquals("developer-id", preference.appSetId)

        // A verification time later than now is not kept: it causes a third fetch and is reset to
        // now.
        preference.appSetIdVerifiedAt = now + 1
        refresh()
        assertEquals(3, fetches)
        assertEquals(now, preference.appSetIdVerifiedAt)
    }
}
