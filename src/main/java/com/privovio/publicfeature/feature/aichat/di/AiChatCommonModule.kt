/*
 * Registers the chat manager in Koin as one shared instance, built through its Builder with no
 * options set.
 */
package com.privovio.publicfeature.feature.aichat.di

import com.privovio.publicfeature.feature.aichat.model.manager.PublicFeatureAiChatManager
import com.privovio.publicfeature.feature.aichat.model.manager.PublicFeatureAiChatManagerImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * PublicFeatureAiChat 共用的 DI 設定模組，提供 PublicFeatureAiChatManager 單例實例。
 */
val publicFeatureAiChatCommonModule: Module = module {
    // Because this is single, every lookup of PublicFeatureAiChatManager in the same Koin context
    // returns the same object.
    single<PublicFeatureAiChatManager> {
        PublicFeatureAiChatManagerImpl.Builder().build()
    }
}
