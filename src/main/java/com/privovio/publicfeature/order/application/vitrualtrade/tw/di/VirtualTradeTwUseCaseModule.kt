/*
 * Registers Koin factory definitions for a set of virtual-trade and arena-competition use cases,
 * building each one from dependencies that `get` resolves out of the Koin container. Definitions
 * are resolved lazily, only when something asks for a use case, so their order here doesn't
 * matter. The setting use case registered here is itself a dependency of the rank-list and
 * current-attend use cases. Every other requested type must come from another module loaded into
 * the same Koin application, or resolution fails at runtime.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.di

import com.privovio.commoditytrading.virtual.domain.common.usecase.cmoney.member.GetMyCMoneyMemberProfileUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetAccountInformationUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetAccountRatioUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.competition.TwGetAttendCompetitionInformationUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.competition.TwGetCompetitionRankingListUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.inventory.tseotc.TwGetTseOtcAllInventoryUseCase
import com.privovio.publicfeature.domain.usecase.channelredirectlink.CreateChannelRedirectLinkUseCase
import com.privovio.publicfeature.order.repository.arena.ArenaCompetitionRepository
import com.privovio.publicfeature.order.usecase.internal.arena.attend.GetCurrentAttendCompetitionUseCase
import com.privovio.publicfeature.order.usecase.internal.arena.rank.GetArenaCompetitionRankListUseCase
import com.privovio.publicfeature.order.usecase.internal.arena.setting.GetArenaCompetitionSettingUseCase
import com.privovio.publicfeature.order.usecase.internal.arena.share.GetArenaCompetitionShareContentUseCase
import com.privovio.publicfeature.order.usecase.internal.dynamiclink.GetDynamicLinksParamUseCase
import com.privovio.publicfeature.order.usecase.internal.inventory.GetOrderableCommodityListUseCase
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import com.privovio.publicfeature.order.usecase.virtualtrade.tw.accounting.GetVirtualTradeAccountSummaryUseCase
import com.privovio.publicfeature.order.usecase.virtualtrade.tw.inventory.GetVirtualTradeInventoryFlowUseCase

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Because this is a property getter, each read builds a new `Module` with its own definitions
 * rather than returning one shared instance.
 */
val virtualTradeTwUseCaseModule: Module
    get() = module {
        // `factory` creates a new instance on every request, so callers never share a use case or
        // any state it holds.
        factory {
            GetVirtualTradeInventoryFlowUseCase(
                getCurrentAccountUseCase = get<TwGetCurrentAccountUseCase>(),
                getInventoryUseCase = get<TwGetTseOtcAllInventoryUseCase>(),
                searchCommodityUseCase = get<SearchCommodityUseCase>(),
                getOrderableCommodityListUseCase = get<GetOrderableCommodityListUseCase>()
            )
        }
        // Two use cases below resolve this one, and each of them gets its own separate instance.
        factory {
            GetArenaCompetitionSettingUseCase(
                arenaCompetitionRepository = get<ArenaCompetitionRepository>()
            )
        }

        factory {
            GetArenaCompetitionRankListUseCase(
                getArenaCompetitionSettingUseCase = get<GetArenaCompetitionSettingUseCase>(),
                getCompetitionRankingListUseCase = get<TwGetCompetitionRankingListUseCase>()
            )
        }
        // Both link-related dependencies are resolved from outside this module.
        factory {
            GetArenaCompetitionShareContentUseCase(
                createChannelRedirectLinkUseCase = get<CreateChannelRedirectLinkUseCase>(),
                getDynamicLinksParamUseCase = get<GetDynamicLinksParamUseCase>()
            )
        }
        // The arguments are passed by position rather than by name, so their order must match the
        // constructor's parameter order.
        factory {
            GetVirtualTradeAccountSummaryUseCase(
                get<TwGetCurrentAccountUseCase>(),
                get<TwGetAccountInformationUseCase>(),
                get<TwGetAccountRatioUseCase>()
            )
        }
        // This takes the setting use case from this module and the other two dependencies from
        // elsewhere.
        factory {
            GetCurrentAttendCompetitionUseCase(
                getArenaCompetitionSettingUseCase = get<GetArenaCompetitionSettingUseCase>(),
                getMyCMoneyMemberProfileUseCase = get<GetMyCMoneyMemberProfileUseCase>(),
                getAttendCompetitionInformationUseCase = get<TwGetAttendCompetitionInformationUseCase>()
            )
        }
    }
