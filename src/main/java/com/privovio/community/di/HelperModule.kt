/*
 * Koin module holding one CameraManager singleton. It is built from the Android context, the named
 * community preferences and the unqualified database binding. Callers reach the private module
 * through its getter.
 */
package com.privovio.community.di

import com.privovio.community.utils.camara.CameraManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Koin module for community helpers.
 */
private val communityHelperModule = module {
    single {
        CameraManager(
            context = androidContext(),
            communitySharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME),
            dataBase = get()
        )
    }
}

/**
 * Get community helper module.
 */
fun getCommunityHelperModule() = communityHelperModule
