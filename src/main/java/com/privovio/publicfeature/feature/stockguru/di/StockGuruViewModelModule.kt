/*
 * Registers Koin factory definitions for the stock guru screens and dialogs, so that each
 * injection builds its view model from use cases, providers and managers that other modules must
 * already have registered. Definitions for the custom group, material info dialog, TW stock and
 * search view models each take one runtime argument, destructured from the parameters given by the
 * caller. The inventory, custom group and TW stock view models all receive the coroutine scope
 * registered under DATA_CENTER_EXTERNAL_COROUTINE_SCOPE, along with the stock guru manager. The
 * definitions do not depend on each other, so they can be listed in any order.
 */
package com.privovio.publicfeature.feature.stockguru.di

import com.privovio.publicfeature.datacenter.di.DATA_CENTER_EXTERNAL_COROUTINE_SCOPE
import com.privovio.publicfeature.feature.stockguru.model.manager.PublicFeatureStockGuruManager
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.CustomGroupStockGuruViewModel
import com.privovio.publicfeature.feature.stockguru.screen.data.StockGuruBottomSheetType
import com.privovio.publicfeature.feature.stockguru.screen.inventory.InventoryStockGuruViewModel
import com.privovio.publicfeature.feature.stockguru.screen.inventory.purchase.InventoryStockGuruPurchaseViewModel
import com.privovio.publicfeature.feature.stockguru.screen.search.SearchStockGuruViewModel
import com.privovio.publicfeature.feature.stockguru.screen.twstock.TwStockGuruViewModel
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.customgroup.CustomGroupStockGuruMaterialInfoDialogViewModel
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoReadStatus
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.inventory.InventoryStockGuruMaterialInfoDialogViewModel
import org.koin.dsl.module

/**
 * StockGuru ViewModel Koin Module
 *
 * 特點：
 * - 使用 factory scope，每次 get() 創建新實例確保新狀態
 * - 所有依賴通過 Koin 自動注入，無需手動傳遞
 * - 通過 params 傳遞必要的運行時參數
 */
val publicFeatureStockGuruViewModelModule = module {

    // ========== Inventory Stock Guru ViewModels ==========

    factory {
        // This definition takes no runtime parameters. The external scope is resolved by its
        // qualifier, not by its type, so a definition under that exact qualifier must be present
        // in the loaded modules, or Koin throws when this view model is created. The manager is
        // requested as PublicFeatureStockGuruManager, so any binding under that type satisfies it.
        InventoryStockGuruViewModel(
            conversationModel = get(),
            getBrokerInventoryStockListUseCase = get(),
            getInventoryStockGuruReadStatusUseCase = get(),
            updateInventoryStockGuruReadStatusUseCase = get(),
            getIsShowInventoryStockGuruImportantInfoUseCase = get(),
            updateIsShowInventoryStockGuruImportantInfoUseCase = get(),
            getAppCommoditiesUseCase = get(),
            getInventoryStockGuruHoldingsSuggestionsStatusUseCase = get(),
            updateInventoryStockGuruHoldingsSuggestionsStatusUseCase = get(),
            getStockCalculationUseCase = get(),
            getAppAuthorizationUseCase = get(),
            externalScope = get(DATA_CENTER_EXTERNAL_COROUTINE_SCOPE),
            manager = get<PublicFeatureStockGuruManager>()
        )
    }

    // ========== Custom Group Stock Guru ViewModels ==========

    factory { (customGroupId: String) ->
        CustomGroupStockGuruViewModel(
            customGroupId = customGroupId,
            conversationModel = get(),
            customGroupProvider = get(),
            getAppCommoditiesUseCase = get(),
            getCustomGroupStockGuruReadStatusUseCase = get(),
            updateCustomGroupStockGuruReadStatusUseCase = get(),
            updateCustomGroupStockGuruFirstTimeReadUseCase = get(),
            updateIsShowCustomGroupStockGuruFocalPointGuideUseCase = get(),
            getIsShowCustomGroupStockGuruMaterialInfoUseCase = get(),
            updateIsShowCustomGroupStockGuruMaterialInfoUseCase = get(),
            getCustomGroupStockGuruSummaryUpdateTimeUseCase = get(),
            updateCustomGroupStockGuruSummaryUpdateTimeUseCase = get(),
            getCustomGroupStockGuruHistoryConversationUseCase = get(),
            updateCustomGroupStockGuruHistoryConversationUseCase = get(),
            externalScope = get(DATA_CENTER_EXTERNAL_COROUTINE_SCOPE),
            manager = get<PublicFeatureStockGuruManager>()
        )
    }

    // ========== Material Info Dialog ViewModels ==========

    factory { (readStatus: MaterialInfoReadStatus) ->
        InventoryStockGuruMaterialInfoDialogViewModel(
            readStatus = readStatus,
            getInventoryStockGuruAiSummariesResponseUseCase = get(),
            getBrokerInventoryStockListUseCase = get(),
            getAppCommoditiesUseCase = get()
        )
    }

    // Both material info dialog definitions take a MaterialInfoReadStatus as their first
    // parameter, so the caller must supply it, for example with parametersOf(readStatus). If no
    // parameter is passed, destructuring it fails at creation time. If an argument of another type
    // comes first, the cast to MaterialInfoReadStatus fails.
    factory { (readStatus: MaterialInfoReadStatus) ->
        CustomGroupStockGuruMaterialInfoDialogViewModel(
            readStatus = readStatus,
            getAppCommoditiesUseCase = get(),
            customGroupProvider = get(),
            getCustomGroupAiStockSummariesResponseUseCase = get()
        )
    }

    // ========== TW Stock Guru ViewModels ==========

    factory { (stockId: String) ->
        TwStockGuruViewModel(
            stockId = stockId,
            manager = get(),
            getAppCommodityByIdUseCase = get(),
            conversationModel = get(),
            getTwStockGuruReadStatusUseCase = get(),
            updateTwStockGuruReadStatusUseCase = get(),
            getTwStockGuruInitialTopicWithInvestmentTypeUseCase = get(),
            getTwStockGuruSimilarStocksUseCase = get(),
            externalScope = get(DATA_CENTER_EXTERNAL_COROUTINE_SCOPE)
        )
    }

    // ========== Other ViewModels ==========

    factory {
        // The purchase view model needs neither a runtime argument nor the external coroutine
        // scope. Every dependency, including the billing and authorization-refresh use cases,
        // comes from the container, so creating it depends only on those bindings.
        InventoryStockGuruPurchaseViewModel(
            backend2Manager = get(),
            billingUseCase = get(),
            refreshAppAuthorizationUseCase = get(),
            getPurchaseSettingUseCase = get()
        )
    }

    // The caller must pass a StockGuruBottomSheetType.SearchStockGuru.SearchStockGuruPackage as
    // the first parameter. Koin casts the destructured value to this type, so passing the
    // enclosing bottom sheet type or any other object fails at creation.
    factory { (searchStockGuruPackage: StockGuruBottomSheetType.SearchStockGuru.SearchStockGuruPackage) ->
        SearchStockGuruViewModel(
            searchPackage = searchStockGuruPackage,
            conversationModel = get()
        )
    }
}
