/*
 * Aggregates the commodity trading pocket's Koin modules into one module that can be loaded as a
 * single unit. The common and HTTP service modules come first, then the TW and SB groups, each
 * split into main, data source, repository, use case and view model layers.
 */
package com.privovio.pocket_application

import com.privovio.pocket_application.common.di.commodityTradingPocketCommonModule
import com.privovio.pocket_application.common.di.commodityTradingPocketHttpServiceModule
import com.privovio.pocket_application.sb.di.commodityTradingPocketSbDataSourceModule
import com.privovio.pocket_application.sb.di.commodityTradingPocketSbMainModule
import com.privovio.pocket_application.sb.di.commodityTradingPocketSbRepositoryModule
import com.privovio.pocket_application.sb.di.commodityTradingPocketSbUseCaseModule
import com.privovio.pocket_application.sb.di.commodityTradingPocketSbViewModelModule
import com.privovio.pocket_application.tw.di.commodityTradingPocketTwMainModule
import com.privovio.pocket_application.tw.di.commodityTradingPocketTwRemoteDataSourceModule
import com.privovio.pocket_application.tw.di.commodityTradingPocketTwRepositoryModule
import com.privovio.pocket_application.tw.di.commodityTradingPocketTwUseCaseModule
import com.privovio.pocket_application.tw.di.commodityTradingPocketTwViewModelModule
import org.koin.dsl.module

val commodityTradingPocketModule = module {
    // Koin resolves definitions when they are injected, so a view model in one included module can
    // use a repository from another whatever the listing order; order can matter only where two
    // included modules declare the same definition.
    includes(
        commodityTradingPocketCommonModule,
        commodityTradingPocketHttpServiceModule,
        commodityTradingPocketTwMainModule,
        commodityTradingPocketTwRemoteDataSourceModule,
        commodityTradingPocketTwRepositoryModule,
        commodityTradingPocketTwUseCaseModule,
        commodityTradingPocketTwViewModelModule,
        commodityTradingPocketSbMainModule,
        commodityTradingPocketSbDataSourceModule,
        commodityTradingPocketSbRepositoryModule,
        commodityTradingPocketSbUseCaseModule,
        commodityTradingPocketSbViewModelModule
    )
}
