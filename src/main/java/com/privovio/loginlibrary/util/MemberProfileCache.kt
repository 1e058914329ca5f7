/*
 * The signed-in member's profile kept on the device: one JSON entry in the given preferences (the
 * login library's AES-backed store, see SharedPreferencesModule). Logging out clears it.
 */
package com.privovio.loginlibrary.util

import android.content.SharedPreferences
import com.privovio.loginlibrary.module.manager.MemberProfileManager
import com.privovio.loginlibrary.module.variable.MemberProfileAndAccountInfo
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MemberProfileCache(
    private val preferences: SharedPreferences,
    private val provider: MemberProfileManager
) {
    private val gson = Gson()

    /** The stored profile, or null when none is stored (or it cannot be read). */
    fun getData(): MemberProfileAndAccountInfo? {
        val json = preferences.getString(KEY_MEMBER_PROFILE, null) ?: return null
        return runCatching { gson.fromJson(json, MemberProfileAndAccountInfo::class.java) }.getOrNull()
    }

    /** Stores [oldData], read from an older store, in this one; null stores nothing. */
    suspend fun migrateMemberProfile(oldData: MemberProfileAndAccountInfo?) {
        oldData ?: return
        withContext(Dispatchers.IO) {
            preferences.edit().putString(KEY_MEMBER_PROFILE, gson.toJson(oldData)).commit()
        }
    }

    /** Removes the stored profile (other entries of the store, such as its migration flag, stay). */
    fun clearCache() {
        preferences.edit().remove(KEY_MEMBER_PROFILE).apply()
    }

    private companion object {
        const val KEY_MEMBER_PROFILE = "member_profile"
    }
}
