/*
 * Keeps each member's last phone-binding-hint time in one map held by InsecuritySharedPreferences,
 * and runs every read and write on the compute dispatcher. Setting a time copies the whole map,
 * adds or replaces that member's entry, then assigns the map back.
 */
package com.privovio.publicfeature.datacenter.repository.forum

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

class ForumPostHintRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ForumPostHintRepository {

    override suspend fun getPhoneBindingHintLastShownTime(memberId: String): Long {
        return withContext(dispatcherProvider.compute()) {
            // A member with no entry yields 0L, which callers can treat as never shown.
            insecuritySharedPreferences.forumPhoneBindingHintLastShownDateMap[memberId]
                ?: 0L
        }
    }

    override suspend fun setPhoneBindingHintLastShownTime(memberId: String, timeMillis: Long) {
        withContext(dispatcherProvider.compute()) {
            // Building a new map and reassigning it makes the change go through the property's
            // setter, which editing the current map in place would not do.
            val newPhoneBindingHintLastShownDateMap =
                insecuritySharedPreferences.forumPhoneBindingHintLastShownDateMap.toMutableMap()
                    .apply {
                        put(memberId, timeMillis)
                    }
            insecuritySharedPreferences.forumPhoneBindingHintLastShownDateMap =
                newPhoneBindingHintLastShownDateMap
        }
    }

}
