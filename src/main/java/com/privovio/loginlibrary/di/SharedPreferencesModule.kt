/*
 * Koin definitions for the login library's preferences. The named SharedPreferences single is
 * AES-backed. When no migration flag is found, it copies the member profile from the old plain
 * file into the secure store, empties the old file and sets the flag. A second single exposes
 * LoginLibrarySharedPreferenceManager.
 */
package com.privovio.loginlibrary.di

import android.content.Context
import android.content.SharedPreferences
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.crypto.tink.SecureAesPreferences
import com.privovio.loginlibrary.module.manager.MemberProfileManager
import com.privovio.loginlibrary.module.provider.data.MemberProfileDataProvider
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * File name of the old plain preferences that held the profile before migration.
 */
private const val LOGIN_LIBRARY_MEMBER_PROFILE_KEY_V1 = "loginLibrary_member_profile_sharedPreferences_key"
/**
 * Flag key stored inside the secure preferences, where true means the old data has already been
 * moved.
 */
private const val LOGIN_LIBRARY_HAD_MIGRATE_V1 = "login_library_had_migrate_v1"
internal const val LOGIN_LIBRARY_MEMBER_PROFILE_KEY = "loginLibrary_member_profile_sharedPreferences_key_v2"
/**
 * Qualifier that sets this SharedPreferences binding apart; CacheModule resolves its
 * MemberProfileCache preferences through it.
 */
internal val LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED = named("login_library_memberProfile_named")

val loginSharedPreferencesModule = module {

    // Old plain shared preferences: key = LOGIN_LIBRARY_MEMBER_PROFILE_KEY_V1
    // New secure AES shared preferences: key = LOGIN_LIBRARY_MEMBER_PROFILE_KEY
    single<SharedPreferences>(LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED) {
        val secureSharedPreferences: SharedPreferences = SecureAesPreferences(
            context = androidContext(),
            keyStoreKey = LOGIN_LIBRARY_MEMBER_PROFILE_KEY
        )

        // Check if had migrate old data.
        val isHadMigrate = secureSharedPreferences
            .getBoolean(LOGIN_LIBRARY_HAD_MIGRATE_V1, false)
        // The flag lives in the secure store, so a secure store without the flag runs the
        // migration again.
        if (isHadMigrate.not()) {
            // Migrate MemberProfile data.
            val oldSharedPreferences: SharedPreferences = androidContext()
                .getSharedPreferences(LOGIN_LIBRARY_MEMBER_PROFILE_KEY_V1, Context.MODE_PRIVATE)
            val oldMemberProfileManage = MemberProfileManager(
                provider = MemberProfileDataProvider(
                    commonWeb = get<CommonWeb>(),
                    cellphoneWeb = get<CellphoneWeb>(),
                    profileWeb = get<ProfileWeb>()
                )
            )
            val oldMemberProfileCache = MemberProfileCache(
                preferences = oldSharedPreferences,
                provider = oldMemberProfileManage
            )
            // The old data is read before the old file is cleared below, and the flag is written
            // last, so a run that stops early repeats on the next resolution.
            val oldMemberProfileData = oldMemberProfileCache.getData()

            // Save new data to new cache.
            val newMemberProfileCache = MemberProfileCache(
                preferences = secureSharedPreferences,
                provider = MemberProfileManager(
                    provider = MemberProfileDataProvider(
                        commonWeb = get<CommonWeb>(),
                        cellphoneWeb = get<CellphoneWeb>(),
                        profileWeb = get<ProfileWeb>()
                    )
                )
            )
            // Blocks the thread resolving this single until the suspend call finishes, so the
            // store is returned only after migrateMemberProfile completes.
            runBlocking {
                newMemberProfileCache.migrateMemberProfile(oldData = oldMemberProfileData)
            }

            // Clear old member profile data cache.
            oldSharedPreferences.edit()
                .clear()
                .apply()

            // Save migrate flag, so the migration is not done twice.
            secureSharedPreferences.edit()
                .putBoolean(LOGIN_LIBRARY_HAD_MIGRATE_V1, true)
                .apply()
        }
        // Returned whether or not migration ran; Koin keeps this instance, so the check runs once
        // per container.
        secureSharedPreferences
    }

    // Obtained through getInstance with the Android context, separate from the named profile
    // preferences above.
    single<LoginLibrarySharedPreferenceManager> {
        LoginLibrarySharedPreferenceManager.getInstance(context = androidContext())
    }
}
