/*
 * Registers the order feature's view models in a Koin module, so screens can create them with
 * values passed in at request time. Many definitions take a Brokerage, or a bundle that carries
 * one, and use its qualifier to pick the use case bound for that brokerage. This lets one view
 * model class run against a different implementation for each brokerage. Unqualified get() calls
 * pull in one shared binding, and a few helper factories are built right in the definition.
 * Callers must pass creation parameters of the destructured types in the declared order.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.application.pocket.tw.view.setting.PocketSettingViewModel
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.setting.VirtualTradeSettingViewModel
import com.privovio.publicfeature.order.feature.accounting.historystatement.HistoryStatementViewModel
import com.privovio.publicfeature.order.feature.accounting.realizedprofit.RealizedProfitViewModel
import com.privovio.publicfeature.order.feature.accounting.tradequota.TradeQuotaViewModel
import com.privovio.publicfeature.order.feature.certification.CertificationViewModel
import com.privovio.publicfeature.order.feature.deal.DealViewModel
import com.privovio.publicfeature.order.feature.deal.detail.DealDetailViewModel
import com.privovio.publicfeature.order.feature.delegate.DelegateViewModel
import com.privovio.publicfeature.order.feature.delegate.edit.delete.DeleteDelegateViewModel
import com.privovio.publicfeature.order.feature.delegate.edit.price.EditDelegatePriceViewModel
import com.privovio.publicfeature.order.feature.delegate.edit.volume.ReduceDelegateVolumeViewModel
import com.privovio.publicfeature.order.feature.home.OrderHomeViewModel
import com.privovio.publicfeature.order.feature.invite.InviteCodeViewModel
import com.privovio.publicfeature.order.feature.order.delegateconfirm.DelegateConfirmViewModel
import com.privovio.publicfeature.order.feature.order.delegateconfirm.data.DelegateConfirmBundle
import com.privovio.publicfeature.order.feature.order.entrust.EntrustViewModel
import com.privovio.publicfeature.order.feature.order.entrust.usecase.UnexecutedOrderUseCaseFactory
import com.privovio.publicfeature.order.feature.order.realtimetrend.RealtimeTrendViewModel
import com.privovio.publicfeature.order.feature.order.realtimetrend.usecase.MinuteTradeUseCaseFactory
import com.privovio.publicfeature.order.feature.order.usecase.CommodityUseCaseFactory
import com.privovio.publicfeature.order.feature.search.SearchViewModel
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem

import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf

val orderViewModelModule = module {
    // Only submitOrderUseCase depends on the bundle's brokerage. The financial-detail use case and
    // exceptionHandler are unqualified, so every brokerage gets the same instances.
    viewModel { (delegateConfirmBundle: DelegateConfirmBundle) ->
        DelegateConfirmViewModel(
            bundle = delegateConfirmBundle,
            submitOrderUseCase = get(qualifier = delegateConfirmBundle.brokerage.qualifier),
            getPocketAccountFinancialDetailUseCase = get(),
            exceptionHandler = get()
        )
    }

    // The DelegateItem being edited comes from the caller. The edit and user use cases are
    // unqualified, so volume edits use one binding whatever brokerage the item belongs to.
    viewModel { (delegateItem: DelegateItem) ->
        ReduceDelegateVolumeViewModel(
            item = delegateItem,
            editVolumeUseCase = get(),
            getUserUseCase = get(),
        )
    }

    viewModel { (delegateItem: DelegateItem) ->
        EditDelegatePriceViewModel(
            item = delegateItem,
            editPriceUseCase = get(),
            getUserUseCase = get(),
        )
    }

    viewModel {
        // These factories are built new each time this definition runs, not resolved from the
        // container, so a module binding cannot replace them.
        EntrustViewModel(
            commodityUseCaseFactory = CommodityUseCaseFactory(),
            unexecutedOrderUseCaseFactory = UnexecutedOrderUseCaseFactory()
        )
    }

    viewModel {
        RealtimeTrendViewModel(
            commodityUseCaseFactory = CommodityUseCaseFactory(),
            minuteTradeUseCaseFactory = MinuteTradeUseCaseFactory(),
        )
    }

    // viewModelOf fills each constructor parameter through get(), so every dependency of this view
    // model must already be bound in some module.
    viewModelOf(::CertificationViewModel)

    viewModel { (brokerage: Brokerage) ->
        val qualifier = brokerage.qualifier
        // Both use cases share one qualifier, so the delegate list and its realtime updates always
        // come from the same brokerage. pocketMonitorModel is resolved without a qualifier.
        DelegateViewModel(
            brokerage = brokerage,
            getDelegateItemUseCase = get(qualifier = qualifier),
            getRealtimeUpdateFlowUseCase = get(qualifier = qualifier),
            pocketMonitorModel = get()
        )
    }

    viewModel { (brokerage: Brokerage) ->
        val qualifier = brokerage.qualifier
        DealViewModel(
            brokerage = brokerage,
            getDealItemUseCase = get(qualifier = qualifier),
            getRealtimeUpdateFlowUseCase = get(qualifier = qualifier),
            pocketMonitorModel = get()
        )
    }

    viewModel { (brokerage: Brokerage) ->
        val qualifier = brokerage.qualifier
        // deleteDelegateUseCase is the only dependency here, and the brokerage parameter just
        // selects its binding.
        DeleteDelegateViewModel(
            deleteDelegateUseCase = get(qualifier = qualifier),
        )
    }

    viewModelOf(::SearchViewModel)

    viewModelOf(::TradeQuotaViewModel)

    viewModel { (brokerage: Brokerage) ->
        val qualifier = brokerage.qualifier
        // The realized-profit use case follows the caller's brokerage, while exceptionHandler is
        // the shared unqualified binding.
        RealizedProfitViewModel(
            getRealizedProfitUseCase = get(qualifier = qualifier),
            exceptionHandler = get()
        )
    }

    viewModel { (brokerage: Brokerage) ->
        val qualifier = brokerage.qualifier
        HistoryStatementViewModel(
            getHistoryStatementUseCase = get(qualifier = qualifier),
            exceptionHandler = get()
        )
    }

    // The brokerage qualifiers here are fixed, not taken from a parameter, because this view model
    // uses Pocket, VirtualTrade and ArenaCompetition bindings together. Only ArenaCompetition gets
    // an update flow and no account use case.
    viewModel { (orderHomeViewModelParam: OrderHomeViewModel.Param) ->
        OrderHomeViewModel(
            param = orderHomeViewModelParam,
            getDefaultBrokerageUseCase = get(),
            setDefaultBrokerageUseCase = get(),
            getCurrentAttendCompetitionUseCase = get(),
            getPocketBrokerAccountUseCase = get(qualifier = Brokerage.Pocket.qualifier),
            getVirtualTradeBrokerAccountUseCase = get(qualifier = Brokerage.VirtualTrade.qualifier),
            getPocketOrderUpdateFlowUseCase = get(qualifier = Brokerage.Pocket.qualifier),
            getVirtualTradeOrderUpdateFlowUseCase = get(qualifier = Brokerage.VirtualTrade.qualifier),
            getArenaOrderUpdateFlowUseCase = get(qualifier = Brokerage.ArenaCompetition.qualifier),
            getCrmLinkUseCase = get(),
        )
    }

    viewModelOf(::PocketSettingViewModel)

    viewModelOf(::InviteCodeViewModel)

    // The two parameters are matched by position, brokerage first. The String is passed in as
    // consignmentId, so callers must supply that identifier, not another account value.
    viewModel { (brokerage: Brokerage, brokerAccount: String) ->
        DealDetailViewModel(
            consignmentId = brokerAccount,
            getDelegateItemUseCase = get(qualifier = brokerage.qualifier),
        )
    }

    // Like the other viewModelOf entries, this relies on every constructor dependency being bound
    // elsewhere.
    viewModelOf(::VirtualTradeSettingViewModel)
}
