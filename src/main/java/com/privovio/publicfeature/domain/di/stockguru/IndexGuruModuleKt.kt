/*
 * Builds a Koin module that registers the index-page use cases as factories, so every injection
 * creates a new instance rather than sharing one. Most constructor arguments are resolved from the
 * Koin graph by type through get(), so those types must be defined in modules loaded alongside
 * this one, or resolution fails when the use case is first requested. The leaderboard target use
 * case is assembled by hand from two inline repositories and a stock property use case, then fed
 * into the leader-stocks use case.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.domain.usecase.calculation.GetIndexCalculationUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationUseCase
import com.privovio.publicfeature.domain.usecase.focusindustry.mark.GetFocusIndustryMarkUseCase
import com.privovio.publicfeature.domain.usecase.product.GetMarketProductsUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.GetIndexOthersDefaultResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.detailindustry.GetIndexGuruDefaultDetailIndustryResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.leaderstocks.GetIndexGuruOthersDefaultLeaderStocksUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.status.GetIndexGuruOthersDefaultStatusResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.bigcapital.GetIndexGuruBigCapitalDynamicUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.marketstatus.GetIndexGuruMarketStatusResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.morninginfo.GetIndexGuruChipTechnicalAnalysisResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.morninginfo.GetIndexGuruDailyMarketFocusResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.morninginfo.GetIndexGuruDefaultMorningSummaryResponseUseCase
import com.privovio.publicfeature.leaderboard.repository.Dtno47075535RepositoryImpl
import com.privovio.publicfeature.leaderboard.repository.LeaderboardRepositoryImpl
import com.privovio.publicfeature.leaderboard.usecase.LeaderboardTargetUseCase
import com.privovio.publicfeature.leaderboard.usecase.LeaderboardTargetUseCaseImpl
import com.privovio.publicfeature.stockproperty.usecase.StockPropertyUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * index 頁面的 UseCase
 */
fun getPublicFeatureIndexGuruModule(): Module = module {

    // Bound to the interface type, so the get<LeaderboardTargetUseCase>() lookup for the
    // leader-stocks use case resolves to this definition.
    factory<LeaderboardTargetUseCase> {
        // Built inline rather than taken from the graph, so each resolution gets its own
        // repository; its source is looked up under the Tw persistent qualifier, which must have a
        // matching definition.
        val leaderboardRepository = LeaderboardRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY)
        )

        val spuc = get<StockPropertyUseCase>()

        // Also built inline per resolution; its web source, Gson instance and cache source are
        // resolved by type.
        val dtno47075535Repository = Dtno47075535RepositoryImpl(
            realTimeAfterMarketWeb = get(),
            gson = get(),
            cacheSource = get()
        )
        LeaderboardTargetUseCaseImpl(
            leaderboardRepository,
            spuc,
            dtno47075535Repository
        )
    }

    // Explicit type arguments fix which definitions are fetched, independent of parameter
    // declarations.
    factory { GetIndexGuruOthersDefaultStatusResponseUseCase(get<GetMarketProductsUseCase>(), get<GetIndexCalculationUseCase>(), get<GetFocusIndustryMarkUseCase>()) }
    factory { GetIndexGuruOthersDefaultLeaderStocksUseCase(get<LeaderboardTargetUseCase>(), get<GetStockCalculationUseCase>()) }

    factory {
        // Each untyped get() is inferred from the constructor parameter type at its position, so
        // changing those parameter types changes what is looked up.
        GetIndexOthersDefaultResponseUseCase(
            get(),
            get(),
            get(),
            get(),
        )
    }

    // Takes no dependencies, yet is still a factory, so each injection gets a fresh instance.
    factory { GetIndexGuruDefaultDetailIndustryResponseUseCase() }
    factory {
        GetIndexGuruDailyMarketFocusResponseUseCase(get())
    }

    factory {
        GetIndexGuruChipTechnicalAnalysisResponseUseCase(get())
    }

    factory {
        // Six dependencies, each inferred by type from its constructor parameter.
        GetIndexGuruMarketStatusResponseUseCase(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        GetIndexGuruDefaultMorningSummaryResponseUseCase(get())
    }


    factory {
        // Three dependencies, resolved the same inferred way.
        GetIndexGuruBigCapitalDynamicUseCase(
            get(),
            get(),
            get()
        )
    }
}
