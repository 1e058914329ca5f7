/*
 * Registers Koin definitions that build each Tw use case by looking up its repository in the Koin
 * graph. Every definition is a factory, so each injection gets a new use-case object, while
 * repositories keep whatever scope their own definitions give them. This module declares neither
 * the repositories nor the module manager, so it must be loaded alongside modules that do. If one
 * is missing, Koin fails when that use case is first requested, not when this module loads.
 */
package com.privovio.commoditytrading.virtual.application.tw.di

import com.privovio.commoditytrading.virtual.domain.common.manager.CommodityTradingVirtualModuleManager
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.TwAccountRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.competition.TwCompetitionRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.TwDelegateRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.inventory.TwInventoryRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.TwSuccessDealRepository
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwClearAccountCacheUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwCreateAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetAccountInformationUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetAccountRatioUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwUpdateCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.competition.TwGetAttendCompetitionInformationUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.competition.TwGetCompetitionInformationUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.competition.TwGetCompetitionRankingListUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.competition.TwRegisterCompetitionUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwCreateTseOtcInMarketBoardLotDelegateUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwDeleteTseOtcDelegateUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwGetTseOtcDelegateByIdUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwGetTseOtcHistoryAllDelegateUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwGetTseOtcTodayAllDelegateUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.inventory.tseotc.TwGetTseOtcAllInventoryUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcSuccessDealByIdUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.user.TwGetUserInfoUseCase
import org.koin.dsl.module

/**
 * This value does nothing until it is passed to startKoin or loadKoinModules. Definitions are
 * looked up by type, so each use case type appears only once here.
 */
val commodityTradingVirtualTwUseCaseModule = module {
    // A factory instead of single means callers never share a use-case instance. Any state a use
    // case holds lives only as long as the object that received it.
    factory {
        // The explicit type argument on get picks the binding to resolve. The named argument must
        // match the constructor parameter name exactly, so renaming that parameter breaks this
        // line.
        TwGetUserInfoUseCase(
            accountRepository = get<TwAccountRepository>()
        )
    }
    factory {
        TwCreateAccountUseCase(
            accountRepository = get<TwAccountRepository>()
        )
    }
    factory {
        TwClearAccountCacheUseCase(
            accountRepository = get<TwAccountRepository>()
        )
    }
    factory {
        TwGetCurrentAccountUseCase(
            accountRepository = get<TwAccountRepository>()
        )
    }
    factory {
        TwUpdateCurrentAccountUseCase(
            accountRepository = get<TwAccountRepository>()
        )
    }
    // These five delegate use cases each resolve TwDelegateRepository on their own. They share an
    // instance only if that repository is defined as single elsewhere.
    factory {
        TwCreateTseOtcInMarketBoardLotDelegateUseCase(
            delegateRepository = get<TwDelegateRepository>()
        )
    }
    factory {
        TwDeleteTseOtcDelegateUseCase(
            delegateRepository = get<TwDelegateRepository>()
        )
    }
    factory {
        TwGetTseOtcHistoryAllDelegateUseCase(
            delegateRepository = get<TwDelegateRepository>()
        )
    }
    factory {
        TwGetTseOtcTodayAllDelegateUseCase(
            delegateRepository = get<TwDelegateRepository>()
        )
    }
    factory {
        TwGetTseOtcDelegateByIdUseCase(
            delegateRepository = get<TwDelegateRepository>()
        )
    }
    // Both success-deal use cases depend only on TwSuccessDealRepository.
    factory {
        TwGetTseOtcAllSuccessDealUseCase(
            successDealRepository = get<TwSuccessDealRepository>()
        )
    }
    factory {
        TwGetTseOtcSuccessDealByIdUseCase(
            successDealRepository = get<TwSuccessDealRepository>()
        )
    }
    // The inventory use case is the only consumer of TwInventoryRepository in this module.
    factory {
        TwGetTseOtcAllInventoryUseCase(
            inventoryRepository = get<TwInventoryRepository>()
        )
    }
    // This definition is separate from the other account use cases but uses the same repository.
    // Definition order does not matter, because Koin resolves each dependency when it is
    // requested.
    factory {
        TwGetAccountRatioUseCase(
            accountRepository = get<TwAccountRepository>()
        )
    }
    // These four competition use cases all resolve TwCompetitionRepository.
    factory {
        TwGetCompetitionInformationUseCase(
            competitionRepository = get<TwCompetitionRepository>()
        )
    }
    factory {
        TwGetAttendCompetitionInformationUseCase(
            competitionRepository = get<TwCompetitionRepository>()
        )
    }
    factory {
        TwRegisterCompetitionUseCase(
            competitionRepository = get<TwCompetitionRepository>()
        )
    }
    factory {
        // The member repository is read from the module manager each time this factory runs. Each
        // new use case captures whatever that property holds at that moment.
        TwGetCompetitionRankingListUseCase(
            competitionRepository = get<TwCompetitionRepository>(),
            cmoneyMemberRepository = get<CommodityTradingVirtualModuleManager>().cMoneyMemberRepository
        )
    }
    // This definition takes the account repository like the other account use cases.
    factory {
        TwGetAccountInformationUseCase(
            accountRepository = get<TwAccountRepository>()
        )
    }
}
