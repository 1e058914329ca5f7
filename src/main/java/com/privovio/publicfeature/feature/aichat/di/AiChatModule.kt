/*
 * Combines the common, view model and model Koin modules so they can be loaded as one.
 */
package com.privovio.publicfeature.feature.aichat.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * PublicFeatureAiChat 的 DI 設定模組，是其他模組的總 include。
 * 每次取用時都會建立新的模組。
 */
val publicFeatureAiChatModule: Module
    get() = module {
        // The included modules are shared vals, so each read creates only a new wrapper around
        // them.
        includes(
            publicFeatureAiChatCommonModule,
            publicFeatureAiChatViewModelModule,
            publicFeatureAiChatModelModule
        )
    }
