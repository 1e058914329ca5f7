/*
 * Registers Koin factories for the marketing video use cases, so each injection gets a new
 * instance. The list use case has the most dependencies: several repositories, an authorization
 * use case, two market time repositories picked by qualifier, and the evaluator and router
 * registered just above it. The other four use cases each take only a repository resolved from the
 * container.
 */
package com.privovio.publicfeature.domain.di.marketingvideo

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.domain.usecase.marketingvideo.ClearMarketingVideoUseCase
import com.privovio.publicfeature.domain.usecase.marketingvideo.GetMarketingVideoListUseCase
import com.privovio.publicfeature.domain.usecase.marketingvideo.MarkMarketingVideoUseCase
import com.privovio.publicfeature.domain.usecase.marketingvideo.ObserveMarketingVideoClearGenerationUseCase
import com.privovio.publicfeature.domain.usecase.marketingvideo.RecordMarketingVideoFirstSeenUseCase
import com.privovio.publicfeature.domain.usecase.marketingvideo.evaluator.MarketingVideoDisplayRuleEvaluator
import com.privovio.publicfeature.domain.usecase.marketingvideo.evaluator.MarketingVideoDisplayRuleEvaluatorImpl
import com.privovio.publicfeature.domain.usecase.marketingvideo.router.MarketingVideoBucketRouter
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The getter returns a fresh Module on each read, so loading this property twice gives two
 * separate module objects.
 */
val publicFeatureMarketingVideoUseCaseModule: Module
    get() {
    return module {

        // Display rule evaluator, bound to its interface and injected into
        // GetMarketingVideoListUseCase.
        factory<MarketingVideoDisplayRuleEvaluator> { MarketingVideoDisplayRuleEvaluatorImpl() }

        // Bucket router, injected into GetMarketingVideoListUseCase.
        factory { MarketingVideoBucketRouter() }

        // Market time repositories are resolved by qualifier: TW index and US stock.
        factory {
            // Each argument is passed by name. The unqualified get() calls resolve by parameter
            // type, so each of those types needs an unqualified binding in the loaded modules. The
            // two market time repositories are found only through their qualifiers.
            GetMarketingVideoListUseCase(
                repository = get(),
                settingRepository = get(),
                getAppAuthorizationUseCase = get(),
                twIndexCommodityMarketTimeRepository = get(qualifier = AdditionalInformationQualifier.Tw.INDEX_COMMODITY_MARKET_TIME_REPOSITORY),
                usStockCommodityMarketTimeRepository = get(qualifier = AdditionalInformationQualifier.International.US_STOCK_COMMODITY_MARKET_TIME_REPOSITORY),
                ruleEvaluator = get(),
                bucketRouter = get(),
                appStateRepository = get()
            )
        }

        // This factory and the three below resolve their repository by parameter type. Each one
        // uses whatever binding the container holds for that type.
        factory { MarkMarketingVideoUseCase(repository = get()) }

        factory {
            RecordMarketingVideoFirstSeenUseCase(repository = get())
        }

        factory { ClearMarketingVideoUseCase(repository = get()) }

        // Because this is a factory, each injection creates a new observer use case instance.
        factory {
            ObserveMarketingVideoClearGenerationUseCase(repository = get())
        }
    }
}
