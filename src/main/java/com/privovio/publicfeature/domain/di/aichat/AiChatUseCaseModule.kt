/*
 * Registers the AI chat use cases with Koin so that screens and other use cases can obtain them by
 * type. Every entry is a `factory`, so each request builds a fresh object and fills its
 * constructor by resolving each `get<T>()` from the container at that moment. Some use cases are
 * fed by others in this module, which forms chains: for example, message creation needs streaming
 * status, streaming status needs the parser, and the parser needs commodity lookups. The module
 * holds no state of its own. Declaration order does not matter because nothing is resolved until
 * something asks for it.
 */
package com.privovio.publicfeature.domain.di.aichat

import com.privovio.publicfeature.datacenter.repository.aichat.entry.AiChatEntrySettingRepository
import com.privovio.publicfeature.datacenter.repository.aichat.imageupload.AiChatImageUploadRepository
import com.privovio.publicfeature.datacenter.repository.aichat.local.AiChatLocalSettingRepository
import com.privovio.publicfeature.datacenter.repository.aichat.message.AiChatMessageRepository
import com.privovio.publicfeature.datacenter.repository.aichat.message.AiChatStreamingMessageRepository
import com.privovio.publicfeature.datacenter.repository.aichat.room.AiChatQuickInsightQuestionsRepository
import com.privovio.publicfeature.datacenter.repository.aichat.room.AiChatRoomRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.aichat.entry.GetAiChatEntryIconTypeUseCase
import com.privovio.publicfeature.domain.usecase.aichat.local.GetAiChatHoldingsSuggestionsStatusUseCase
import com.privovio.publicfeature.domain.usecase.aichat.local.GetAiChatMaterialInfoStatusUseCase
import com.privovio.publicfeature.domain.usecase.aichat.local.GetNextAiChatTeachBubbleUseCase
import com.privovio.publicfeature.domain.usecase.aichat.local.MarkAiChatHoldingsSuggestionsCompletedUseCase
import com.privovio.publicfeature.domain.usecase.aichat.local.MarkAiChatTeachBubbleAsShownUseCase
import com.privovio.publicfeature.domain.usecase.aichat.local.RefreshAiChatHoldingsSuggestionsCycleUseCase
import com.privovio.publicfeature.domain.usecase.aichat.local.UpdateAiChatMaterialInfoStatusUseCase
import com.privovio.publicfeature.domain.usecase.aichat.message.GetAiChatHistoryConversationUseCase
import com.privovio.publicfeature.domain.usecase.aichat.message.ParseAiChatMessageUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.CreateAiChatRoomUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetAiChatInitialQuestionIdUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetAiChatRoomsUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetQuickInsightQuestionMapUseCase
import com.privovio.publicfeature.domain.usecase.aichat.room.GetTargetAiChatMemberAuthorizationInfoUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.CancelAiChatStreamingMessageUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.CreateNewAiChatStreamingMessageUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.DisconnectAiChatSseUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.GetAiChatSseConnectionStateUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.GetAiChatStreamingMessageStatusUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.UploadImageUseCase
import com.privovio.publicfeature.domain.usecase.appauthorization.RefreshAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommodityByIdUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.materialinfo.GetIsShowCustomGroupStockGuruMaterialInfoUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.importantinfo.GetIsShowInventoryStockGuruImportantInfoUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.initialtopic.GetTwStockGuruInitialTopicWithInvestmentTypeUseCase

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * 公開 Feature AI Chat 相關 UseCase 模組
 */
val publicFeatureAiChatUseCaseModule: Module = module {

    // 建立 AI Chat 房間
    factory {
        // Arguments are passed by name, so renaming a constructor parameter in any use case breaks
        // compilation here until the matching label is updated.
        CreateAiChatRoomUseCase(
            aiChatRoomRepository = get<AiChatRoomRepository>()
        )
    }

    // 取得 AI Chat 房間列表
    factory {
        // The room-list, room-creation and authorization-info use cases each get
        // AiChatRoomRepository, which is the only dependency any of them takes.
        GetAiChatRoomsUseCase(
            aiChatRoomRepository = get<AiChatRoomRepository>()
        )
    }

    // 取得 AI Chat 房間權限資訊
    factory {
        GetTargetAiChatMemberAuthorizationInfoUseCase(
            aiChatRoomRepository = get<AiChatRoomRepository>()
        )
    }

    factory {
        // Takes its own quick-insight repository instead of the room repository that the other
        // room-package use cases receive.
        GetQuickInsightQuestionMapUseCase(
            aiChatQuickInsightQuestionsRepository = get<AiChatQuickInsightQuestionsRepository>()
        )
    }

    // 取得 AI Chat 歷史對話
    factory {
        // ParseAiChatMessageUseCase is declared just below. Resolution happens lazily when this
        // factory runs, so its position in the module has no effect.
        GetAiChatHistoryConversationUseCase(
            aiChatMessageRepository = get<AiChatMessageRepository>(),
            parseAiChatMessageUseCase = get<ParseAiChatMessageUseCase>()
        )
    }

    // 解析 AI Chat 訊息
    factory {
        // Both commodity use cases come from the container. If either has no definition in the
        // loaded modules, `get` throws when a consumer first requests the parser, not when this
        // module loads. The history and streaming-status use cases each receive their own new
        // parser instance.
        ParseAiChatMessageUseCase(
            getAppCommodityByIdUseCase = get<GetAppCommodityByIdUseCase>(),
            getAppCommoditiesUseCase = get<GetAppCommoditiesUseCase>()
        )
    }

    // 取得即時 AI Chat 串流狀態
    factory {
        // Pairs the streaming repository with the parser so that streamed content can be parsed by
        // the same logic the history path uses.
        GetAiChatStreamingMessageStatusUseCase(
            aiChatStreamingMessageRepository = get<AiChatStreamingMessageRepository>(),
            parseAiChatMessageUseCase = get<ParseAiChatMessageUseCase>()
        )
    }

    // 建立並發送新的 AI Chat 串流訊息
    factory {
        // Resolving this one use case builds a chain of three new use case objects: this one, a
        // status use case and a parser. The parser then resolves the two commodity use cases as
        // well.
        CreateNewAiChatStreamingMessageUseCase(
            aiChatMessageRepository = get<AiChatMessageRepository>(),
            getAiChatStreamingMessageStatusUseCase = get<GetAiChatStreamingMessageStatusUseCase>()
        )
    }

    // 上傳 AI Chat 圖片
    factory {
        UploadImageUseCase(
            aiChatImageUploadRepository = get<AiChatImageUploadRepository>()
        )
    }

    // 取得 AI Chat SSE 連線狀態
    factory {
        // This use case and DisconnectAiChatSseUseCase act on the same connection only if the
        // container returns the same AiChatStreamingMessageRepository instance to both.
        GetAiChatSseConnectionStateUseCase(
            aiChatStreamingMessageRepository = get<AiChatStreamingMessageRepository>()
        )
    }

    // 中斷 AI Chat SSE 連線
    factory {
        DisconnectAiChatSseUseCase(
            aiChatStreamingMessageRepository = get<AiChatStreamingMessageRepository>()
        )
    }

    // 取消 AI Chat 串流訊息
    factory {
        // Takes the message repository, not the streaming repository that the SSE state and
        // disconnect use cases receive.
        CancelAiChatStreamingMessageUseCase(
            aiChatMessageRepository = get<AiChatMessageRepository>()
        )
    }

    // 取得 AI Chat 初始問題 ID
    factory {
        // The only dependency here is another use case,
        // GetTwStockGuruInitialTopicWithInvestmentTypeUseCase, not a repository.
        GetAiChatInitialQuestionIdUseCase(
            getTwStockGuruInitialTopicWithInvestmentTypeUseCase = get<GetTwStockGuruInitialTopicWithInvestmentTypeUseCase>()
        )
    }

    factory {
        // This use case and MarkAiChatTeachBubbleAsShownUseCase each take only
        // AiChatLocalSettingRepository.
        GetNextAiChatTeachBubbleUseCase(
            aiChatLocalSettingRepository = get<AiChatLocalSettingRepository>()
        )
    }

    factory {
        MarkAiChatTeachBubbleAsShownUseCase(
            aiChatLocalSettingRepository = get<AiChatLocalSettingRepository>()
        )
    }

    factory {
        GetAiChatEntryIconTypeUseCase(
            aiChatEntrySettingRepository = get<AiChatEntrySettingRepository>()
        )
    }

    factory {
        // Depends on RefreshAiChatHoldingsSuggestionsCycleUseCase, which takes three of these same
        // four dependencies. One resolution therefore requests UserRepository,
        // AiChatLocalSettingRepository and RefreshAppAuthorizationUseCase twice: once directly and
        // once for the nested use case. Making the cycle use case depend back on this one would
        // create a loop that factory resolution cannot finish.
        GetAiChatHoldingsSuggestionsStatusUseCase(
            userRepository = get<UserRepository>(),
            aiChatLocalSettingRepository = get<AiChatLocalSettingRepository>(),
            refreshAppAuthorizationUseCase = get<RefreshAppAuthorizationUseCase>(),
            refreshAiChatHoldingsSuggestionsCycleUseCase = get<RefreshAiChatHoldingsSuggestionsCycleUseCase>()
        )
    }

    factory {
        // Takes the same three dependencies as the cycle-refresh use case but is not injected into
        // either of the other holdings use cases.
        MarkAiChatHoldingsSuggestionsCompletedUseCase(
            userRepository = get<UserRepository>(),
            aiChatLocalSettingRepository = get<AiChatLocalSettingRepository>(),
            refreshAppAuthorizationUseCase = get<RefreshAppAuthorizationUseCase>()
        )
    }

    factory {
        RefreshAiChatHoldingsSuggestionsCycleUseCase(
            userRepository = get<UserRepository>(),
            aiChatLocalSettingRepository = get<AiChatLocalSettingRepository>(),
            refreshAppAuthorizationUseCase = get<RefreshAppAuthorizationUseCase>()
        )
    }

    factory {
        // Combines the local setting repository with two stock guru visibility use cases. Those
        // two are resolved from the container, like the commodity use cases used by the parser.
        GetAiChatMaterialInfoStatusUseCase(
            aiChatLocalSettingRepository = get<AiChatLocalSettingRepository>(),
            getIsShowInventoryStockGuruImportantInfoUseCase = get<GetIsShowInventoryStockGuruImportantInfoUseCase>(),
            getIsShowCustomGroupStockGuruMaterialInfoUseCase = get<GetIsShowCustomGroupStockGuruMaterialInfoUseCase>()
        )
    }

    factory {
        // Takes only AiChatLocalSettingRepository, the same repository type that
        // GetAiChatMaterialInfoStatusUseCase receives.
        UpdateAiChatMaterialInfoStatusUseCase(
            aiChatLocalSettingRepository = get<AiChatLocalSettingRepository>()
        )
    }
}
