/*
 * Registers one StickerUseCase singleton. It is a StickerUseCaseImpl built from the Koin Android
 * context and a StickerModel resolved from Koin.
 */
package com.privovio.chat.di

import com.privovio.chat.model.StickerUseCase
import com.privovio.chat.model.StickerUseCaseImpl
import com.privovio.chat.stickers.model.StickerModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

internal val chatModelModule = module {
    single<StickerUseCase> {
        StickerUseCaseImpl(
            context = androidContext(),
            stickerModel = get<StickerModel>()
        )
    }
}
