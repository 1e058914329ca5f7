/*
 * Koin module that wires preferences, a user and Gson under named qualifiers. A private
 * SharedPreferences singleton backs the CommunitySharedPreferences singleton, which in turn feeds
 * each built User.
 */
package com.privovio.community.di

import android.content.Context
import android.content.SharedPreferences
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.CommunitySharedPreferencesImpl
import com.privovio.community.variable.User
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * One string serves as both the Koin qualifier and the preferences file name. Changing it would
 * open a different, empty file.
 */
private const val COMMUNITY_SHARED_PREFERENCES_MAIN_KEY = "community_sharedPreferences"

/**
 * Store key name for [CommunitySharedPreferences]
 */
val COMMUNITY_SHARED_PREFERENCES_NAME =
    named(COMMUNITY_SHARED_PREFERENCES_MAIN_KEY)

val COMMUNITY_GSON_NAME =
    named("community_gson")

/**
 * Private, so only this file can resolve the raw SharedPreferences.
 */
private val COMMUNITY_SHARED_PREFERENCES_INSTANCES =
    named("community_shared_preferences_instances")

/**
 * Koin module for community base stuff.
 */
val communityBaseModule = module {
    single<CommunitySharedPreferences>(COMMUNITY_SHARED_PREFERENCES_NAME) {
        CommunitySharedPreferencesImpl(get<SharedPreferences>(COMMUNITY_SHARED_PREFERENCES_INSTANCES))
    }
    single<SharedPreferences>(COMMUNITY_SHARED_PREFERENCES_INSTANCES) {
        androidContext().getSharedPreferences(
            COMMUNITY_SHARED_PREFERENCES_MAIN_KEY,
            Context.MODE_PRIVATE
        )
    }
    // A factory builds a new User on every request instead of caching one.
    factory {
        User.Builder().build(get(COMMUNITY_SHARED_PREFERENCES_NAME))
    }
    // Writes null fields, pretty-prints, and parses leniently, accepting JSON that strict mode
    // rejects.
    single(COMMUNITY_GSON_NAME) {
        GsonBuilder()
            .serializeNulls()
            .setPrettyPrinting()
            .setStrictness(Strictness.LENIENT)
            .create()
    }
}
