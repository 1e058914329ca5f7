package com.privovio.community.di

import com.privovio.community.source.local.db.CommunityDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * Helper class.
 * Use the object fun [logout].
 */
object CommunityHelper {

    /**
     * Logout function.
     * Resets local data in the background.
     */
    fun logout() {
        // Runs detached and non-cancellable so clearing finishes after the caller leaves; returns
        // before tables are empty.
        GlobalScope.launch(context = Dispatchers.IO + NonCancellable) {
            GlobalContext.get().get<CommunityDatabase>().clearAllTables()
        }
    }

}
