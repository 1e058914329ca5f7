/*
 * Registers with Koin how each screen model of the Taiwan virtual-trade and arena-competition
 * screens is built, so screens can request them through Koin's view-model lookup instead of
 * assembling dependencies themselves. Each definition is a factory: Koin runs its block whenever a
 * new view model is needed for a ViewModelStoreOwner, resolving use cases from other loaded
 * modules at that moment. A missing or ambiguous binding therefore fails only when that screen
 * first asks for its view model, not when this module is loaded.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.di

import com.privovio.commoditytrading.virtual.domain.common.usecase.cmoney.member.GetMyCMoneyMemberProfileUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwUpdateCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.competition.TwGetAttendCompetitionInformationUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.competition.TwGetCompetitionInformationUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.competition.TwRegisterCompetitionUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.user.TwGetUserInfoUseCase
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.ArenaCompetitionViewModel
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.ArenaInformationViewModel
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.ArenaCompetitionRegisterViewModel
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.reward.ArenaCompetitionRewardViewModel
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.login.ArenaCompetitionLoginViewModel
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.ArenaRankViewModel
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.setting.ArenaSettingViewModel
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.accounting.VirtualTradeAccountingViewModel
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.inventory.VirtualTradeInventoryViewModel
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.login.VirtualTradeLoginViewModel
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.VirtualTradeOrderViewModel
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_COMMODITY_USE_CASE_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_TICK_USE_CASE_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.TW_TSE_OTC_ODD_LOT_COMMODITY_USE_CASE_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.TW_TSE_OTC_ODD_LOT_TICK_USE_CASE_QUALIFIER
import com.privovio.publicfeature.order.feature.order.usecase.trade.GetTradeOptionsUseCase
import com.privovio.publicfeature.order.usecase.common.order.BoardLotTransactionUseCase
import com.privovio.publicfeature.order.usecase.common.order.OddLotTransactionUseCase
import com.privovio.publicfeature.order.usecase.exceptionhandler.ExceptionHandler
import com.privovio.publicfeature.order.usecase.internal.arena.rank.GetArenaCompetitionRankListUseCase
import com.privovio.publicfeature.order.usecase.internal.arena.setting.GetArenaCompetitionSettingUseCase
import com.privovio.publicfeature.order.usecase.internal.arena.share.GetArenaCompetitionShareContentUseCase
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import com.privovio.publicfeature.order.usecase.deeplink.GetCrmLinkUseCase
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCase
import com.privovio.publicfeature.order.usecase.virtualtrade.tw.accounting.GetVirtualTradeAccountSummaryUseCase
import com.privovio.publicfeature.order.usecase.virtualtrade.tw.inventory.GetVirtualTradeInventoryFlowUseCase

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

val virtualTradeTwViewModelModule = module {

    viewModel<VirtualTradeLoginViewModel> {
        // The three bare get() calls take their types from the constructor's parameter types in
        // declaration order. Reordering or retyping the constructor changes what is resolved here
        // without any visible edit.
        VirtualTradeLoginViewModel(
            get(),
            get(),
            get()

        )
    }

    viewModel<ArenaCompetitionLoginViewModel> {
        // Explicit type arguments pin each resolved use case, so a constructor signature change
        // shows up as a compile error in this file.
        ArenaCompetitionLoginViewModel(
            get<GetArenaCompetitionSettingUseCase>(),
            get<TwGetUserInfoUseCase>(),
            get<GetMyCMoneyMemberProfileUseCase>(),
            get<TwUpdateCurrentAccountUseCase>()
        )

    }

    viewModel<ArenaCompetitionViewModel> {
        ArenaCompetitionViewModel(
            get<GetArenaCompetitionSettingUseCase>(),
            get<TwGetCompetitionInformationUseCase>(),
            get<GetArenaCompetitionShareContentUseCase>()
        )
    }

    viewModel<ArenaInformationViewModel> {
        // Shares the setting, competition-information and share-content use cases with
        // ArenaCompetitionViewModel but adds member profile and attended-competition lookups.
        ArenaInformationViewModel(
            get<GetArenaCompetitionSettingUseCase>(),
            get<TwGetCompetitionInformationUseCase>(),
            get<GetMyCMoneyMemberProfileUseCase>(),
            get<TwGetAttendCompetitionInformationUseCase>(),
            get<GetArenaCompetitionShareContentUseCase>()
        )
    }

    viewModel<ArenaCompetitionRewardViewModel> {
        // Needs only the arena setting use case.
        ArenaCompetitionRewardViewModel(
           get<GetArenaCompetitionSettingUseCase>()
        )
    }


    // The competition id is passed as the first parameter
    viewModel<ArenaCompetitionRegisterViewModel> { (competitionId: Long) ->
        ArenaCompetitionRegisterViewModel(
            groupId = competitionId,
            getMyCMoneyMemberProfileUseCase = get<GetMyCMoneyMemberProfileUseCase>(),
            registerCompetitionUseCase = get<TwRegisterCompetitionUseCase>(),
            exceptionHandler = get<ExceptionHandler>()
        )
    }

    viewModel<ArenaRankViewModel> {
        // Combines the rank list with the member profile use case.
        ArenaRankViewModel(
            get<GetArenaCompetitionRankListUseCase>(),
            get<GetMyCMoneyMemberProfileUseCase>()
        )
    }

    viewModel<ArenaSettingViewModel> {
        // Resolves the CRM link use case from another module.
        ArenaSettingViewModel(
            get<GetCrmLinkUseCase>()
        )
    }


    // Unlike the other definitions, this block builds part of its dependency graph inline instead
    // of resolving it all from Koin.
    viewModel<VirtualTradeOrderViewModel> {
        // The qualifier selects the GetTradeOptionsUseCase bound under the virtual-trade brokerage
        // key. An unqualified get would instead look for an unqualified definition.
        val tradeOptionsUseCase: GetTradeOptionsUseCase = get(
            qualifier = Brokerage.VirtualTrade.qualifier
        )
        val searchCommodityUseCase = get<SearchCommodityUseCase>()
        // Constructed directly, so each new order view model gets its own board-lot transaction
        // instance. Its tick and commodity sources come from the regular TSE/OTC qualifier pair.
        val boardLotTransactionUseCase = BoardLotTransactionUseCase(
            instantTickUseCase = get<InstantTickUseCase>(qualifier = TW_TSE_OTC_TICK_USE_CASE_QUALIFIER),
            stockCommodityUseCase = get<StockCommodityUseCase>(qualifier = TW_TSE_OTC_COMMODITY_USE_CASE_QUALIFIER)
        )
        // Mirrors the board-lot setup but takes the odd-lot TSE/OTC qualifier pair. Each
        // transaction type must receive the tick and commodity sources of the same qualifier
        // family.
        val oddLotTransactionUseCase = OddLotTransactionUseCase(
            instantTickUseCase = get<InstantTickUseCase>(qualifier = TW_TSE_OTC_ODD_LOT_TICK_USE_CASE_QUALIFIER),
            stockCommodityUseCase = get<StockCommodityUseCase>(qualifier = TW_TSE_OTC_ODD_LOT_COMMODITY_USE_CASE_QUALIFIER)
        )
        val getStockStatusUseCase = get<GetStockStatusUseCase>()
        // Named arguments keep the two transaction use cases, which share a tick/commodity shape,
        // from being passed in swapped order.
        VirtualTradeOrderViewModel(
            getTradeOptionsUseCase = tradeOptionsUseCase,
            searchCommodityUseCase = searchCommodityUseCase,
            boardLotTransactionUseCase = boardLotTransactionUseCase,
            oddLotTransactionUseCase = oddLotTransactionUseCase,
            getStockStatusUseCase = getStockStatusUseCase
        )
    }

    viewModel<VirtualTradeAccountingViewModel> {
        // Named argument ties the summary use case to its parameter explicitly.
        VirtualTradeAccountingViewModel(
            getAccountSummaryUseCase = get<GetVirtualTradeAccountSummaryUseCase>()
        )
    }

    viewModel<VirtualTradeInventoryViewModel> {
        val virtualTradeInventoryFlowUseCase = get<GetVirtualTradeInventoryFlowUseCase>()
        // Qualified with the virtual-trade brokerage key, like the trade options above, so
        // inventory listens to the virtual-trade realtime update stream rather than an unqualified
        // binding.
        val realtimeUpdateFlowUseCase = get<GetRealtimeUpdateFlowUseCase>(qualifier = Brokerage.VirtualTrade.qualifier)
        // Pairs the inventory flow with the realtime update flow that the view model is given
        // alongside it.
        VirtualTradeInventoryViewModel(
            getVirtualTradeInventoryFlowUseCase = virtualTradeInventoryFlowUseCase,
            getRealtimeUpdateFlowUseCase = realtimeUpdateFlowUseCase
        )
    }
}
