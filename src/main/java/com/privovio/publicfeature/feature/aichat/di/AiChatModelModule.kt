/*
 * Binds each chat model delegate interface to its concrete model class in Koin. Each model
 * receives the use cases it needs from the container. The use cases are looked up by type, so they
 * must be registered in another loaded module, or the lookup fails when a delegate is requested.
 */
package com.privovio.publicfeature.feature.aichat.di

import com.privovio.publicfeature.domain.usecase.aichat.entry.GetAiChatEntryIconTypeUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.CancelAiChatStreamingMessageUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.CreateNewAiChatStreamingMessageUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.DisconnectAiChatSseUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.GetAiChatSseConnectionStateUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.GetAiChatStreamingMessageStatusUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.UploadImageUseCase
import com.privovio.publicfeature.feature.aichat.screen.common.AiChatImageInputModel
import com.privovio.publicfeature.feature.aichat.screen.common.AiChatImageInputModelDelegate
import com.privovio.publicfeature.feature.aichat.screen.common.AiChatStreamingModel
import com.privovio.publicfeature.feature.aichat.screen.common.AiChatStreamingModelDelegate
import com.privovio.publicfeature.feature.aichat.view.entry.AiChatEntryModel
import com.privovio.publicfeature.feature.aichat.view.entry.AiChatEntryModelDelegate
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin 模組，注入 AI Chat Model 層的 Model。
 */
val publicFeatureAiChatModelModule: Module = module {

    // A factory builds a new model on every request, so two callers asking for the same delegate
    // do not share state.
    factory<AiChatEntryModelDelegate> {
        AiChatEntryModel(get<GetAiChatEntryIconTypeUseCase>())
    }

    factory<AiChatImageInputModelDelegate> {
        AiChatImageInputModel(get<UploadImageUseCase>())
    }

    // The arguments are positional, so their order must match the order of the
    // AiChatStreamingModel constructor parameters.
    factory<AiChatStreamingModelDelegate> {
        AiChatStreamingModel(
            get<GetAiChatStreamingMessageStatusUseCase>(),
            get<CreateNewAiChatStreamingMessageUseCase>(),
            get<CancelAiChatStreamingMessageUseCase>(),
            get<GetAiChatSseConnectionStateUseCase>(),
            get<DisconnectAiChatSseUseCase>(),
            )
    }
}
