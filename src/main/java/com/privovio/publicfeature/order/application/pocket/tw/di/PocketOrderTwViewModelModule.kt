/*
 * Registers with Koin how to build each view model of the pocket order screens, so a screen asking
 * for one gets it with its dependencies resolved by get(). Unnamed get() calls resolve by the type
 * of the matching constructor parameter. Calls passing Brokerage.Pocket.qualifier or a TW_TSE_OTC
 * constant pick a named binding from another module. Definitions are only checked when a view
 * model is created, so a missing binding fails then, not when the module loads. Transaction use
 * cases and the order factory are built inline, so each view model instance gets its own.
 */
package com.privovio.publicfeature.order.application.pocket.tw.di

import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.application.pocket.tw.view.accounting.PocketAccountingViewModel
import com.privovio.publicfeature.order.application.pocket.tw.view.home.PocketHomeViewModel
import com.privovio.publicfeature.order.application.pocket.tw.view.inventory.PocketInventoryViewModel
import com.privovio.publicfeature.order.application.pocket.tw.view.login.PocketLoginViewModel
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.PocketLoginExitSurveyViewModel
import com.privovio.publicfeature.order.application.pocket.tw.view.openaccount.PocketOpenAccountWebViewModel
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.PocketFlashOrderViewModel
import com.privovio.publicfeature.order.application.pocket.tw.view.order.main.PocketOrderMainViewModel
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.PocketRegularOrderViewModel
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.PocketQuickOrderViewModel
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.PocketQuickOrderOrderViewModel
import com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.PocketSettlementWarningViewModel
import com.privovio.publicfeature.order.application.pocket.tw.view.webview.WebViewViewModel
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_COMMODITY_USE_CASE_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_TICK_USE_CASE_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.TW_TSE_OTC_ODD_LOT_COMMODITY_USE_CASE_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.TW_TSE_OTC_ODD_LOT_TICK_USE_CASE_QUALIFIER
import com.privovio.publicfeature.order.feature.order.entrust.usecase.UnexecutedOrderUseCaseFactory
import com.privovio.publicfeature.order.usecase.common.order.BoardLotTransactionUseCase
import com.privovio.publicfeature.order.usecase.common.order.OddLotTransactionUseCase

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.qualifier.qualifier
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyOption
import org.koin.dsl.module

/**
 * Every binding requested below, named or not, must come from a module loaded alongside this one.
 */
val pocketOrderTwViewModelModule = module {
    viewModel {
        PocketHomeViewModel(
            get()
        )
    }
    // All six arguments are resolved by parameter type, so adding a constructor parameter needs
    // only another get() and a binding for that type.
    viewModel {
        WebViewViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        PocketOpenAccountWebViewModel(
            get()
        )
    }
    // The eleven unnamed get() calls must match the constructor's parameter count; each resolves
    // by the type at its position.
    viewModel {
        PocketLoginViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        PocketOrderMainViewModel(
            get(),
            get(),
            get()
        )
    }
    // Only the second positional argument takes the Pocket-qualified binding, so reordering
    // constructor parameters can move that qualifier onto the wrong parameter. The board-lot and
    // odd-lot use cases each take a tick and a commodity use case from the same qualifier set, and
    // mixing constants across the two sets would pair mismatched sources.
    viewModel {
        PocketRegularOrderViewModel(
            get(),
            get(Brokerage.Pocket.qualifier),
            get(),
            BoardLotTransactionUseCase(
                instantTickUseCase = get(TW_TSE_OTC_TICK_USE_CASE_QUALIFIER),
                stockCommodityUseCase = get(TW_TSE_OTC_COMMODITY_USE_CASE_QUALIFIER)
            ),
            OddLotTransactionUseCase(
                instantTickUseCase = get(TW_TSE_OTC_ODD_LOT_TICK_USE_CASE_QUALIFIER),
                stockCommodityUseCase = get(TW_TSE_OTC_ODD_LOT_COMMODITY_USE_CASE_QUALIFIER)
            ),
            get(),
            get(),
            get(),
            get()
        )
    }
    // The four delegate and order use cases take Pocket-qualified bindings. Only a board-lot
    // transaction use case is built here, with no odd-lot one. The unexecuted order factory is
    // constructed directly rather than resolved, so it needs no Koin binding.
    viewModel {
        PocketFlashOrderViewModel(
            searchCommodityUseCase = get(),
            boardLotTransactionUseCase = BoardLotTransactionUseCase(
                instantTickUseCase = get(TW_TSE_OTC_TICK_USE_CASE_QUALIFIER),
                stockCommodityUseCase = get(TW_TSE_OTC_COMMODITY_USE_CASE_QUALIFIER)
            ),
            pocketOrderCommodityInformationModel = get(),
            unexecutedOrderUseCaseFactory = UnexecutedOrderUseCaseFactory(),
            getDelegateItemUseCase = get(Brokerage.Pocket.qualifier),
            getRealtimeUpdateFlowUseCase = get(Brokerage.Pocket.qualifier),
            submitOrderUseCase = get(Brokerage.Pocket.qualifier),
            deleteDelegateUseCase = get(Brokerage.Pocket.qualifier),
            getIsShowPocketFlashOrderTeachingDialogUseCase = get(),
            getIsShowPocketFlashOrderDelegateConfirmDialogUseCase = get(),
            updateIsShowPocketFlashOrderDelegateConfirmDialogTodayUseCase = get(),
            getStockCommodityMarketTradingTypeUseCase = get(),
            pocketMonitorModel = get(),
            exceptionHandler = get()
        )
    }
    // viewModelOf resolves every constructor parameter with an unqualified get(), so a parameter
    // that needs a qualifier cannot be added without switching to an explicit viewModel block.
    viewModelOf(::PocketAccountingViewModel)
    // Only the broker account use case is qualified; the other three resolve by type alone.
    viewModel {
        PocketQuickOrderViewModel(
            getBrokerAccountUseCase = get(Brokerage.Pocket.qualifier),
            pocketMonitorModel = get(),
            updateLastPocketOrderModeUseCase = get(),
            checkPocketTradeReadinessUseCase = get()
        )
    }
    // The board-lot and odd-lot pairs are built the same way as in the regular order view model,
    // using the same qualifier constants for each pair.
    viewModel {
        PocketQuickOrderOrderViewModel(
            pocketOrderCommodityInformationModel = get(),
            getTradeOptionsUseCase = get(Brokerage.Pocket.qualifier),
            searchCommodityUseCase = get(),
            boardLotTransactionUseCase = BoardLotTransactionUseCase(
                instantTickUseCase = get(TW_TSE_OTC_TICK_USE_CASE_QUALIFIER),
                stockCommodityUseCase = get(TW_TSE_OTC_COMMODITY_USE_CASE_QUALIFIER)
            ),
            oddLotTransactionUseCase = OddLotTransactionUseCase(
                instantTickUseCase = get(TW_TSE_OTC_ODD_LOT_TICK_USE_CASE_QUALIFIER),
                stockCommodityUseCase = get(TW_TSE_OTC_ODD_LOT_COMMODITY_USE_CASE_QUALIFIER)
            ),
            getPocketAdvanceCollectionWarningUseCase = get()
        )
    }
    // The realtime update flow uses the Pocket-qualified binding, as in the flash order view
    // model, while the inventory flow resolves by type.
    viewModel {
        PocketInventoryViewModel(
            monitorModel = get(),
            getInventoryFlowUseCase = get(),
            getRealtimeUpdateFlowUseCase = get(Brokerage.Pocket.qualifier)
        )
    }
    viewModel {
        PocketSettlementWarningViewModel(
            get()
        )
    }
    // The survey options are not resolved from Koin. Callers must pass them with parametersOf
    // when requesting this view model; resolving it without that parameter fails at injection
    // time.
    viewModel { (options: List<PocketLoginExitSurveyOption>) ->
        PocketLoginExitSurveyViewModel(
            options = options,
            updatePeriodDialogStatusUseCase = get()
        )
    }
}
