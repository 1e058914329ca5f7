/*
 * Registers the sticker feature's Koin singletons. StickerModel depends on the wrapper and
 * ConfigManager, the wrapper depends on StickerSharedPreferences, and ConfigManager and
 * StickerSharedPreferences share one named Gson.
 */
package com.privovio.chat.stickers.di

import com.privovio.chat.stickers.model.ConfigManager
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.stickers.model.StickerSharedPreferences
import com.privovio.chat.stickers.model.StickerSharedPreferencesWrapper
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Only get() calls that pass this qualifier receive the sticker Gson, not an unnamed Gson.
 */
private val STICKER_CONFIG_GSON_NAMED = named("chat_sticker_config_gson_named")

val stickerConfigModule = module {
    single {
        StickerModel(
            context = androidContext(),
            stickerSharedPreferencesWrapper = get(),
            configManager = get()
        )
    }

    single {
        ConfigManager(
            gson = get(STICKER_CONFIG_GSON_NAMED),
            stickerSharedPreferencesWrapper = get()
        )
    }

    // Parses leniently, writes nulls rather than skipping them, and serializes NaN or infinite
    // floats instead of throwing.
    single (STICKER_CONFIG_GSON_NAMED) {
        GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .serializeNulls()
            .setStrictness(Strictness.LENIENT)
            .create()
    }

    single {
        StickerSharedPreferences(
            context = androidContext(),
            gson = get(STICKER_CONFIG_GSON_NAMED)
        )
    }

    single {
        StickerSharedPreferencesWrapper(
            stickerSharedPreferences = get()
        )
    }
}
