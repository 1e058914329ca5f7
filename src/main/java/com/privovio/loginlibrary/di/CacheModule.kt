/*
 * Koin module registering one shared MemberProfileCache over the preferences bound to
 * LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED, so resolving it runs the one-time migration in
 * loginSharedPreferencesModule; its provider wraps a MemberProfileDataProvider built from three
 * injected services.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.manager.MemberProfileManager
import com.privovio.loginlibrary.module.provider.data.MemberProfileDataProvider
import com.privovio.loginlibrary.util.MemberProfileCache
import org.koin.dsl.module

val memberProfileCacheModule = module {
    single {
        MemberProfileCache(
            preferences = get(LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED),
            provider = MemberProfileManager(MemberProfileDataProvider(get(), get(), get()))
        )
    }
}
