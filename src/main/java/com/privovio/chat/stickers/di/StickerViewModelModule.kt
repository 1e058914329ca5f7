/*
 * Provides the sticker view models as factories, so each request builds a new instance around the
 * singleton StickerModel.
 */
package com.privovio.chat.stickers.di

import com.privovio.chat.stickers.view.detail.StickerDetailViewModel
import com.privovio.chat.stickers.view.main.StickerMainViewModel
import org.koin.dsl.module

val stickerViewModelModule = module {
    factory {
        StickerMainViewModel(
            stickerModel = get()
        )
    }

    // Callers must supply the sticker id as a parameter, and it becomes folderId.
    factory { (stickerId: Int) ->
        StickerDetailViewModel(
            folderId = stickerId,
            stickerModel = get()
        )
    }
}
