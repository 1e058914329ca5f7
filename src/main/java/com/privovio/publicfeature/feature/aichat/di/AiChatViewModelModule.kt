/*
 * Registers the ViewModels for the AI chat screens and dialogs with Koin so they can be injected.
 * Every definition is a factory, so each injection builds a new instance and no ViewModel state is
 * shared between requests. Most constructor arguments are resolved by type with get(). Some
 * definitions also take a String the caller must pass. The module only works when loaded together
 * with modules that define these use cases, models and the qualified coroutine scope; otherwise
 * Koin fails when the ViewModel is created.
 */
package com.privovio.publicfeature.feature.aichat.di

import com.privovio.publicfeature.datacenter.di.DATA_CENTER_EXTERNAL_COROUTINE_SCOPE
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.ChipKCustomGroupAiChatViewModel
import com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.ChipKInventoryAiChatViewModel
import com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.ChipKTwStockAiChatViewModel
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.AiChatImageEditorViewModel
import com.privovio.publicfeature.feature.aichat.screen.purchase.AiChatPurchaseViewModel
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.customgroup.AiChatCustomGroupMaterialInfoDialogViewModel
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.inventory.AiChatInventoryMaterialInfoDialogViewModel
import org.koin.dsl.module

/**
 * Holds the module definitions; it does nothing until it is added to a Koin start or loadModules
 * call.
 */
val publicFeatureAiChatViewModelModule = module {
    // A factory rather than a single means that leaving and reopening the purchase screen builds a
    // new ViewModel with no previous state.
    factory {
        AiChatPurchaseViewModel(
            backend2Manager = get(),
            billingUseCase = get(),
            refreshAppAuthorizationUseCase = get(),
            getPurchaseSettingUseCase = get()
        )
    }
    factory {
        // externalScope is looked up by the DATA_CENTER_EXTERNAL_COROUTINE_SCOPE qualifier, so
        // only a scope registered under that name satisfies it. An unnamed binding of the same
        // type would not.
        ChipKInventoryAiChatViewModel(
            manager = get(),
            getAiChatRoomsUseCase = get(),
            createAiChatRoomsUseCase = get(),
            getQuickInsightQuestionMapUseCase = get(),
            getAiChatInitialQuestionIdUseCase = get(),
            getTargetAiChatMemberAuthorizationInfoUseCase = get(),
            imageInputModel = get(),
            streamingModel = get(),
            getAiChatHistoryConversationUseCase = get(),
            getAiChatHoldingsSuggestionsStatusUseCase = get(),
            markAiChatHoldingsSuggestionsCompletedUseCase = get(),
            refreshAiChatHoldingsSuggestionsCycleUseCase = get(),
            getIsShowInventoryStockGuruImportantInfoUseCase = get(),
            updateIsShowInventoryStockGuruImportantInfoUseCase = get(),
            getBrokerInventoryStockListUseCase = get(),
            externalScope = get(DATA_CENTER_EXTERNAL_COROUTINE_SCOPE)
        )
    }
    // The id is taken from the caller's parameters by position. For example, parametersOf("g1")
    // gives customGroupId = "g1". Injecting without parameters makes the destructuring fail when
    // the ViewModel is created.
    factory { (customGroupId: String) ->
        ChipKCustomGroupAiChatViewModel(
            customGroupId = customGroupId,
            manager = get(),
            getAiChatRoomsUseCase = get(),
            createAiChatRoomsUseCase = get(),
            getQuickInsightQuestionMapUseCase = get(),
            getAiChatInitialQuestionIdUseCase = get(),
            getTargetAiChatMemberAuthorizationInfoUseCase = get(),
            imageInputModel = get(),
            streamingModel = get(),
            getAiChatHistoryConversationUseCase = get(),
            getCustomGroupFlowUseCase = get(),
            getIsShowCustomGroupStockGuruMaterialInfoUseCase = get(),
            updateIsShowCustomGroupStockGuruMaterialInfoUseCase = get(),
            externalScope = get(DATA_CENTER_EXTERNAL_COROUTINE_SCOPE)
        )
    }
    // Like the custom group definition, this needs stockId passed as a parameter at the call
    // site, and it is handed through unchanged.
    factory { (stockId: String) ->
        ChipKTwStockAiChatViewModel(
            stockId = stockId,
            manager = get(),
            getAiChatRoomsUseCase = get(),
            createAiChatRoomsUseCase = get(),
            getQuickInsightQuestionMapUseCase = get(),
            getTargetAiChatMemberAuthorizationInfoUseCase = get(),
            getAppCommodityByIdUseCase = get(),
            getAiChatInitialQuestionIdUseCase = get(),
            imageInputModel = get(),
            streamingModel = get(),
            updateTwStockGuruReadStatusUseCase = get(),
            getAiChatHistoryConversationUseCase = get(),
            getNextAiChatTeachBubbleUseCase = get(),
            markAiChatTeachBubbleAsShownUseCase = get(),
            externalScope = get(DATA_CENTER_EXTERNAL_COROUTINE_SCOPE)
        )
    }
    // sourceImageUri also comes only from the caller's parameters; this ViewModel takes nothing from
    // the graph.
    factory { (sourceImageUri: String) ->
        AiChatImageEditorViewModel(
            sourceImageUri = sourceImageUri
        )
    }
    // Needs no caller parameters. All three use cases come from the graph, and each dialog opening
    // gets its own instance.
    factory {
        AiChatInventoryMaterialInfoDialogViewModel(
            getInventoryStockGuruAiSummariesResponseUseCase = get(),
            getAppCommoditiesUseCase = get(),
            getBrokerInventoryStockListUseCase = get()
        )
    }
    // Like the inventory dialog, it resolves getAppCommoditiesUseCase from the graph. It adds
    // getCustomGroupFlowUseCase but takes no group id parameter here.
    factory {
        AiChatCustomGroupMaterialInfoDialogViewModel(
            getCustomGroupFlowUseCase = get(),
            getCustomGroupAiStockSummariesResponseUseCase = get(),
            getAppCommoditiesUseCase = get()
        )
    }
}
