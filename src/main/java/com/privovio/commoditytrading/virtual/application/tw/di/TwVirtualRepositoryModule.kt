/*
 * Koin module that binds six TW repository interfaces to their implementations, building each one
 * from data sources and TwVirtualSP resolved from the same container. The account repository is a
 * single, so every consumer shares one instance and whatever state it holds. The other five are
 * factories that each wrap exactly one data source. Every get call here resolves at creation time,
 * so Koin throws then if no definition for that type is loaded.
 */
package com.privovio.commoditytrading.virtual.application.tw.di

import com.privovio.commoditytrading.virtual.data.tw.model.TwVirtualSP
import com.privovio.commoditytrading.virtual.data.tw.repository.account.TwAccountRepositoryImpl
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.memory.TwAccountMemoryDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.TwAccountRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.TwCompetitionRepositoryImpl
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.TwCompetitionDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.TwDelegateRepositoryImpl
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.TwTseOtcDelegateRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.inventory.TwInventoryRepositoryImpl
import com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote.TwTseOtcInventoryRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss.TwProfitAndLossRepositoryImpl
import com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss.tseotc.remote.TwTseOtcProfitAndLossListRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.TwSuccessDealRepositoryImpl
import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.TwTseOtcSuccessDealRemoteDataSource
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.TwAccountRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.competition.TwCompetitionRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.TwDelegateRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.inventory.TwInventoryRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.profitandloss.TwProfitAndLossRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.TwSuccessDealRepository

import org.koin.dsl.module

val commodityTradingVirtualTwRepositoryModule = module {
    // A single is created lazily on the first request and then reused for the lifetime of the Koin
    // container, so any cached account state is shared by every injector.
    single<TwAccountRepository> {
        TwAccountRepositoryImpl(
            get<TwAccountRemoteDataSource>(),
            get<TwAccountMemoryDataSource>(),
            get<TwVirtualSP>()
        )
    }
    // A factory builds a new instance on every injection, so consumers of these repositories never
    // share an instance.
    factory<TwDelegateRepository> {
        TwDelegateRepositoryImpl(get<TwTseOtcDelegateRemoteDataSource>())
    }
    factory<TwSuccessDealRepository> {
        TwSuccessDealRepositoryImpl(get<TwTseOtcSuccessDealRemoteDataSource>())
    }
    factory<TwInventoryRepository> {
        TwInventoryRepositoryImpl(get<TwTseOtcInventoryRemoteDataSource>())
    }
    // This is the only repository here whose data source is not one of the TseOtc remote types.
    factory<TwCompetitionRepository> {
        TwCompetitionRepositoryImpl(get<TwCompetitionDataSource>())
    }
    factory<TwProfitAndLossRepository> {
        TwProfitAndLossRepositoryImpl(get<TwTseOtcProfitAndLossListRemoteDataSource>())
    }
}
