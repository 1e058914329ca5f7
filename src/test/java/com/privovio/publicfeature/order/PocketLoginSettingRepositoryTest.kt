/*
 * Writes every login setting through one repository, then asserts each value on a second instance.
 * The two instances share only the preference stores built from the Robolectric application
 * context, so each matching value shows it was persisted.
 */
package com.privovio.publicfeature.order

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.privovio.publicfeature.order.local.PocketSecuritySharedPreferences
import com.privovio.publicfeature.order.local.PocketSharedPreferences
import com.privovio.publicfeature.order.repository.pocket.tw.login.PocketLoginSettingRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Pocket login settings: what one repository saves, a new one (a new process) reads back from
 * the preferences; only the session flag stays in memory.
 */
@RunWith(RobolectricTestRunner::class)
class PocketLoginSettingRepositoryTest {

    /**
     * Robolectric supplies this application context. Both preference wrappers are created from it,
     * so every repository in the test reads the same stores.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Builds a fresh instance on each call, which stands in for a restart. Nothing carries over
     * between calls except what the preference wrappers stored.
     */
    private fun repository() = PocketLoginSettingRepositoryImpl(
        PocketSharedPreferences(context),
        PocketSecuritySharedPreferences(context)
    )

    @Test
    fun savedLoginSettingsAreReadBackByANewRepository() {
        repository().apply {
            idNumber = "A123456789"
            password = "secret"
            isBioLockEnabled = true
            isRememberPocketIdNumber = true
            lastActiveLoginTime = 1_700_000_000_000L
            hasLoggedInThisSession = true
        }

        val reopened = repository()
        assertEquals("A123456789", reopened.idNumber)
        assertEquals("secret", reopened.password)
        assertTrue(reopened.isBioLockEnabled)
        assertTrue(reopened.isRememberPocketIdNumber)
        assertEquals(1_700_000_000_000L, reopened.lastActiveLoginTime)
        // This was set to true above but reads as false here, so the flag is not written to either
        // preference store.
        assertFalse(reopened.hasLoggedInThisSession)
    }
}
