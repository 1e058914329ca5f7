/*
 * Registers the Taiwan virtual-trading data sources with Koin. There are six API-backed sources,
 * and each wraps the VirtualTrading2Web service. There is also an in-memory account store and a
 * TwVirtualSP holder. The API sources are factories, so each injection gets a fresh object. The
 * memory store and TwVirtualSP are single instances, so every consumer shares the same state.
 * VirtualTrading2Web is not declared here, so another loaded module must provide it, or resolving
 * any remote source fails.
 */
package com.privovio.commoditytrading.virtual.application.tw.di

import com.privovio.backend2.virtualtrading2.service.VirtualTrading2Web
import com.privovio.commoditytrading.virtual.data.tw.model.TwVirtualSP
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.memory.TwAccountMemoryDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.memory.TwAccountMemoryDataSourceImpl
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.TwAccountRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.TwAccountRemoteDataSourceImpl
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.TwCompetitionDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.TwCompetitionDataSourceImpl
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.TwTseOtcDelegateRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.TwTseOtcDelegateRemoteDataSourceImpl
import com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote.TwTseOtcInventoryRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote.TwTseOtcInventoryRemoteDataSourceImpl
import com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss.tseotc.remote.TwTseOtcProfitAndLossListRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss.tseotc.remote.TwTseOtcProfitAndLossListRemoteDataSourceImpl
import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.TwTseOtcSuccessDealRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.TwTseOtcSuccessDealRemoteDataSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val commodityTradingVirtualTwRemoteDataSourceModule = module {
    //成交 打API
    factory<TwTseOtcSuccessDealRemoteDataSource> {
        // get resolves VirtualTrading2Web each time this factory runs, so whether every source
        // shares one service depends on how that type is declared.
        TwTseOtcSuccessDealRemoteDataSourceImpl(get<VirtualTrading2Web>())
    }

    //庫存 打API
    factory<TwTseOtcInventoryRemoteDataSource> {
        TwTseOtcInventoryRemoteDataSourceImpl(get<VirtualTrading2Web>())
    }

    //主要資訊 打API
    factory<TwAccountRemoteDataSource> {
        TwAccountRemoteDataSourceImpl(get<VirtualTrading2Web>())
    }

    //主要資訊 暫存於記憶體
    single<TwAccountMemoryDataSource> {
        // This is single, so account data kept here lasts as long as the Koin container. A factory
        // would give each caller its own separate store.
        TwAccountMemoryDataSourceImpl()
    }

    //委託單 打API
    factory<TwTseOtcDelegateRemoteDataSource> {
        TwTseOtcDelegateRemoteDataSourceImpl(get<VirtualTrading2Web>())
    }

    //賽事 打API
    factory<TwCompetitionDataSource> {
        // The competition source has no Remote in its names, yet it still takes the web service
        // like the other API sources.
        TwCompetitionDataSourceImpl(get<VirtualTrading2Web>())
    }

    //未實現損益 打API
    factory<TwTseOtcProfitAndLossListRemoteDataSource> {
        // This follows the same pattern as the other API sources: a new instance for each request.
        TwTseOtcProfitAndLossListRemoteDataSourceImpl(get<VirtualTrading2Web>())
    }
    //只存在local
    single {
        // This is single, so all readers share one object. It needs the Android context given to
        // Koin at start-up.
        TwVirtualSP(context = androidContext())
    }
}
