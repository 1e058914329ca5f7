package com.privovio.publicfeature.feature.inventory.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.logout.TwLogoutUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerListUseCase
import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerNameUseCase
import com.privovio.publicfeature.domain.usecase.broker.account.GetTwBrokerAccountFlowUseCase
import com.privovio.publicfeature.domain.usecase.broker.account.UpdateTwBrokerAccountUseCase
import com.privovio.publicfeature.domain.usecase.broker.consent.SignBrokerConsentUseCase
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.GetLatestViewedBrokerFlowUseCase
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.UpdateLatestViewedBrokerUseCase
import com.privovio.publicfeature.domain.usecase.broker.setting.GetImportBrokerCardSettingUseCase
import com.privovio.publicfeature.domain.usecase.broker.setting.GetImportBrokerCarouselSettingUseCase
import com.privovio.publicfeature.domain.usecase.broker.subbroker.GetSubBrokerByBrokerIdUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetEmergingStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.GetEmergingStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.GetOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.UpdateOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.fee.GetTradeFeeSettingsUseCase
import com.privovio.publicfeature.domain.usecase.fee.ResetTradeFeeSettingsUseCase
import com.privovio.publicfeature.domain.usecase.fee.UpdateTradeFeeSettingsUseCase
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.DeleteBrokerInventoryDealPointUseCase
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.GetBrokerInventoryAllDealPointsUseCase
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.UpdateBrokerInventoryDealPointUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.GetBrokerImageRecognitionSettingsUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.GetInventoryImageRecognitionResultUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.GetIsApproveImageRecognitionUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.SaveInventoryImageRecognitionResultUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.UpdateIsApproveImageRecognitionUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.DeleteTargetBrokerUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.recentevent.GetInventoryRecentEventUseCase
import com.privovio.publicfeature.domain.usecase.inventory.recentprice.GetInventoryRecentPriceChangeUseCase
import com.privovio.publicfeature.domain.usecase.inventory.recentpricegain.GetInventoryRecentPriceGainUseCase
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.GetInventorySortMemoryUseCase
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.UpdateInventorySortMemoryUseCase
import com.privovio.publicfeature.domain.usecase.inventory.sync.SyncInventoryUseCase
import com.privovio.publicfeature.domain.usecase.inventory.uploadapproval.ApproveInventoryUploadUseCase
import com.privovio.publicfeature.domain.usecase.pocket.redirect.GetIsShowPocketRedirectDialogUseCase
import com.privovio.publicfeature.domain.usecase.stock.healthcheck.GetStockHealthCheckActivityDialogUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.inventory.model.manager.PublicFeatureInventoryManager
import com.privovio.publicfeature.feature.inventory.view.brokerlist.BrokerListViewModel
import com.privovio.publicfeature.feature.inventory.view.edit.InventoryEditViewModel
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.InventoryEditAddViewModel
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.InventoryEditByImageViewModel
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryImageRecognitionBroker
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddType
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually.InventoryEditManuallyViewModel
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditParam
import com.privovio.publicfeature.feature.inventory.view.edit.fee.FeeSettingsViewModel
import com.privovio.publicfeature.feature.inventory.view.edit.sync.InventoryEditSyncViewModel
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.ImageRecognitionViewModel
import com.privovio.publicfeature.feature.inventory.view.importbroker.dialog.InventoryImportBrokerDisclaimerDialogViewModel
import com.privovio.publicfeature.feature.inventory.view.incomestatement.InventoryIncomeStatementViewModel
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementParam
import com.privovio.publicfeature.feature.inventory.view.offset.statement.InventoryOffsetStatementViewModel
import com.privovio.publicfeature.feature.inventory.view.recentevent.InventoryRecentEventViewModel
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each call builds a new module instance with these definitions. The definitions are registered
 * wherever the result is loaded into Koin, and every use case resolved with get() must be defined
 * in a module loaded alongside this one. An unresolved dependency fails when the view model is
 * first created, not when the module loads.
 */
fun getPublicFeatureInventoryViewModelModule() = module {

    // This definition takes no injection parameters; all of its constructor arguments come from
    // the container.
    viewModel {
        InventoryOffsetStatementViewModel(
            getBrokerInventoryAllDealPointsUseCase = get(),
            getAppCommoditiesUseCase = get(),
            updateBrokerInventoryDealPointUseCase = get(),
            deleteBrokerInventoryDealPointUseCase = get(),
        )
    }
    viewModel {
        BrokerListViewModel(
            manager = get(),
            publicFeatureCommonManager = get(),
            getImportBrokerCarouselSettingUseCase = get(),
            getImportBrokerCardSettingUseCase = get(),
            getTwBrokerListUseCase = get(),
            getSubBrokerByBrokerIdUseCase = get(),
            getTwBrokerAccountFlowUseCase = get(),
            updateTwBrokerAccountUseCase = get(),
            getLocalBrokerInventoryStockFlowUseCase = get(),
            twLogoutUseCase = get(),
            getBrokerImageRecognitionSettingsUseCase = get(),
            twGetPocketUserInfoUseCase = get(),
            deleteTargetBrokerUseCase = get(),
            updateLastViewedBrokerUseCase = get(),
            getTwBrokerNameUseCase = get(),
            getUserInformationUseCase = get(),
            signBrokerConsentUseCase = get(),
        )
    }
    // The param is read only when the view model is first created for its owner. While the owner
    // keeps that instance, later requests with a different InventoryEditParam get the existing
    // view model and its original param.
    viewModel { (param: InventoryEditParam) ->
        InventoryEditViewModel(
            param = param,
            getOneOffDialogStatusUseCase = get(),
            updateOneOffDialogStatusUseCase = get(),
            getLocalBrokerInventoryStocksUseCase = get(),
            getLocalBrokerInventoryStocksFlowUseCase = get(),
            getTwBrokerNameUseCase = get(),
            getSubBrokerByBrokerIdUseCase = get(),
            getAppCommoditiesUseCase = get(),
            getBrokerImageRecognitionSettingsUseCase = get(),
            updateLocalBrokerInventoryStocksUseCase = get(),
            approveInventoryUploadUseCase = get(),
            updateBrokerInventoryStocksUseCase = get(),
            getStockHealthCheckActivityDialogUseCase = get(),
            getIsShowPocketRedirectDialogUseCase = get(),
            inventoryManager = get(),
        )
    }

    // Koin passes injection parameters by position, so the caller's parametersOf must give the
    // broker id first and the broker name second. Both are String, so a swapped call still compiles
    // and resolves, but it silently feeds the broker name in as the broker id.
    viewModel { (param1: String, param2: String) ->
        FeeSettingsViewModel(
            brokerId = param1,
            brokerName = param2,
            getTradeFeeSettingsUseCase = get(),
            updateTradeFeeSettingsUseCase = get(),
            resetTradeFeeSettingsUseCase = get()
        )
    }
    // This view model depends only on the caller's InventoryEditAddType, so callers must always
    // supply that parameter. No use cases are resolved from the container here.
    viewModel { (param: InventoryEditAddType) ->
        InventoryEditAddViewModel(
            type = param
        )
    }
    // The parameter type is the nested Param of InventoryEditManuallyViewModel, not
    // InventoryEditParam, so callers must pass that exact type.
    viewModel { (param: InventoryEditManuallyViewModel.Param) ->
        InventoryEditManuallyViewModel(
            param = param,
            getAppCommoditiesUseCase = get(),
            inventoryManager = get(),
        )
    }
    // The list's element type is erased at runtime, so only the List itself is checked when the
    // parameter is cast. A list holding the wrong element type surfaces later, inside the view
    // model.
    viewModel { (param: List<InventoryBroker>) ->
        InventoryEditSyncViewModel(
            brokers = param,
            syncInventoryUseCase = get(),
            getLocalBrokerInventoryStocksUseCase = get(),
            approveInventoryUploadUseCase = get(),
            updateBrokerInventoryStocksUseCase = get(),
            getUserInformationUseCase = get(),
            twGetPocketUserInfoUseCase = get(),
            getTwBrokerNameUseCase = get(),
            updateTwBrokerAccountUseCase = get(),
            inventoryManager = get(),
        )
    }
    // Parameters arrive by position: the InventoryImageRecognitionBroker comes first and the
    // Boolean for isMobileStyle second. A caller that reverses them fails at runtime with a type
    // cast error, not at compile time.
    viewModel { (param1: InventoryImageRecognitionBroker, param2: Boolean) ->
        ImageRecognitionViewModel(
            existingBroker = param1,
            isMobileStyle = param2,
            getInventoryImageRecognitionResultUseCase = get(),
            saveInventoryImageRecognitionResultUseCase = get(),
            getAppCommoditiesUseCase = get(),
            inventoryManager = get(),
        )
    }
    // This definition needs no caller parameters. Its two use cases are resolved from the
    // container.
    viewModel {
        InventoryEditByImageViewModel(
            getIsApproveImageRecognitionUseCase = get(),
            updateIsApproveImageRecognitionUseCase = get(),
        )
    }
    // This definition needs no caller parameters. Its one use case is resolved from the container.
    viewModel {
        InventoryImportBrokerDisclaimerDialogViewModel(
            signBrokerConsentUseCase = get(),
        )
    }
    // This definition needs no caller parameters. Its use cases are resolved from the container.
    viewModel {
        InventoryRecentEventViewModel(
            getLatestViewedBrokerFlowUseCase = get(),
            getLocalBrokerInventoryStocksFlowUseCase = get(),
            getInventoryRecentEventUseCase = get(),
        )
    }
    // Like the edit screen, the InventoryIncomeStatementParam is applied only on first creation
    // for a given owner. Named arguments keep each use case bound to its own constructor slot even
    // where several share the same shape, such as the stock and emerging-stock pairs.
    viewModel { (param: InventoryIncomeStatementParam) ->
        InventoryIncomeStatementViewModel(
            param = param,
            getLatestViewedBrokerFlowUseCase = get(),
            getLocalBrokerInventoryStocksFlowUseCase = get(),
            getInventoryRecentPriceChangeUseCase = get(),
            getInventoryRecentPriceGainUseCase = get(),
            getStockCalculationRealtimeUseCase = get(),
            getEmergingStockCalculationRealtimeUseCase = get(),
            getOneOffDialogStatusUseCase = get(),
            getAppCommoditiesUseCase = get(),
            getStockCommodityUseCase = get(),
            getEmergingStockCommodityRealtimeUseCase = get(),
            getTradeFeeSettingsUseCase = get(),
            updateOneOffDialogStatusUseCase = get(),
            getInventorySortMemoryUseCase = get(),
            updateInventorySortMemoryUseCase = get(),
        )
    }
}
