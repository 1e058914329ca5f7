/*
 * Registers six stock chart and tab setting repositories with Koin, each bound to its interface so
 * that callers request the interface rather than the implementation. Each implementation gets its
 * insecuritySharedPreferences argument from the Koin graph through get().
 */
package com.privovio.publicfeature.datacenter.di.commodityinformation

import com.privovio.publicfeature.datacenter.repository.stock.investorbar.StockInvestorBarModeRepository
import com.privovio.publicfeature.datacenter.repository.stock.investorbar.StockInvestorBarModeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stock.kchartsetting.StockKChartSettingRepository
import com.privovio.publicfeature.datacenter.repository.stock.kchartsetting.StockKChartSettingRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stock.keyprice.StockKeyPriceTypeRepository
import com.privovio.publicfeature.datacenter.repository.stock.keyprice.StockKeyPriceTypeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stock.mainchartsetting.StockKChartMainTypeRepository
import com.privovio.publicfeature.datacenter.repository.stock.mainchartsetting.StockKChartMainTypeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stock.realtimesubtab.StockRealtimeSubTabRepository
import com.privovio.publicfeature.datacenter.repository.stock.realtimesubtab.StockRealtimeSubTabRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stock.subchartsetting.StockSubChartSettingRepository
import com.privovio.publicfeature.datacenter.repository.stock.subchartsetting.StockSubChartSettingRepositoryImpl
import org.koin.dsl.module

/**
 * Nothing is registered until this module is passed to startKoin or loadKoinModules.
 */
val publicFeatureCommodityInformationRepositoryModule = module {
    // single creates one instance lazily on first resolution and reuses it for every later request
    // in the same Koin container.
    single<StockKChartSettingRepository> {
        // get() resolves the argument by its type when the instance is created, so a missing
        // definition fails at that point, not when the module loads.
        StockKChartSettingRepositoryImpl(
            insecuritySharedPreferences = get()
        )
    }

    single<StockSubChartSettingRepository> {
        StockSubChartSettingRepositoryImpl(insecuritySharedPreferences = get())
    }

    single<StockKChartMainTypeRepository> {
        StockKChartMainTypeRepositoryImpl(insecuritySharedPreferences = get())
    }

    single<StockInvestorBarModeRepository> {
        StockInvestorBarModeRepositoryImpl(insecuritySharedPreferences = get())
    }

    single<StockRealtimeSubTabRepository> {
        StockRealtimeSubTabRepositoryImpl(insecuritySharedPreferences = get())
    }

    // The type argument of single is the lookup key, so requesting the Impl class directly would
    // find no definition.
    single<StockKeyPriceTypeRepository> {
        StockKeyPriceTypeRepositoryImpl(insecuritySharedPreferences = get())
    }
}
