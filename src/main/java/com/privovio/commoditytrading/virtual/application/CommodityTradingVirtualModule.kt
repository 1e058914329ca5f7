/*
 * Bundles the common and Taiwan virtual-trading Koin modules into one module, so the app can load
 * them with a single entry.
 */
package com.privovio.commoditytrading.virtual.application

import com.privovio.commoditytrading.virtual.application.common.di.commodityTradingVirtualCommonModelModule
import com.privovio.commoditytrading.virtual.application.tw.di.commodityTradingVirtualTwRemoteDataSourceModule
import com.privovio.commoditytrading.virtual.application.tw.di.commodityTradingVirtualTwRepositoryModule
import com.privovio.commoditytrading.virtual.application.tw.di.commodityTradingVirtualTwUseCaseModule
import org.koin.dsl.module

val commodityTradingVirtualModule = module {
    // The four included modules are top-level vals, so loading this one module brings in all their
    // definitions together.
    includes(
        commodityTradingVirtualCommonModelModule,
        commodityTradingVirtualTwRemoteDataSourceModule,
        commodityTradingVirtualTwRepositoryModule,
        commodityTradingVirtualTwUseCaseModule
    )
}
