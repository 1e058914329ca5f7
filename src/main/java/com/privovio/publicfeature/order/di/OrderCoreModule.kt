/*
 * Registers the order feature's Koin singletons: three preference stores built from the Android
 * context, a customised Gson under ORDER_GSON, and the remote config instance.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.local.OrderSharedPreferences
import com.privovio.publicfeature.order.local.PocketSecuritySharedPreferences
import com.privovio.publicfeature.order.local.PocketSharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * 下單用 Gson 的 Qualifier
 */
val ORDER_GSON = named("order_gson")

val orderCoreModule = module {
    single {
        OrderSharedPreferences(androidContext())
    }

    single {
        PocketSharedPreferences(androidContext())
    }

    single {
        PocketSecuritySharedPreferences(androidContext())
    }

    // Only get(ORDER_GSON) resolves this Gson; an unqualified Gson lookup does not.
    single(ORDER_GSON) {
        createOrderGson()
    }

    single {
        FirebaseRemoteConfig.getInstance()
    }
}

/**
 * 產生自訂義的 Gson
 */
private fun createOrderGson(): Gson {
    // Writes null fields, parses malformed JSON leniently, writes NaN and Infinity instead of
    // throwing, and serializes maps with complex keys as key-value arrays.
    return GsonBuilder()
        .serializeNulls()
        .setStrictness(Strictness.LENIENT)
        .serializeSpecialFloatingPointValues()
        .enableComplexMapKeySerialization()
        .create()
}
