/*
 * Registers in one Koin module how to build each index guru use case, from pre-market and default
 * answers through news, morning info, topics and read-status tracking. Every binding here is a
 * factory, so each injection or get() call builds a new instance and none is kept between
 * requests. Constructor arguments are looked up by type in the whole Koin graph when an instance
 * is requested, not when the module loads, so the order of the blocks below does not matter.
 * Repositories and any other type not bound here must be registered by another module loaded
 * alongside this one, or the first request for a use case that needs it fails at runtime.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetIndexGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.GetIndexGuruResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.commoditymarkettime.GetIndexGuruCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.GetIndexOthersDefaultResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.GetIndexPreMarketDefaultResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.capitalflow.GetIndexGuruDefaultCapitalFlowResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.detailindustry.GetIndexGuruDefaultDetailIndustryResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.leaderstocks.GetIndexGuruOthersDefaultLeaderStocksUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.leaderstocks.GetIndexGuruPreMarketDefaultLeaderStocksUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.status.GetIndexGuruOthersDefaultStatusResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.status.GetIndexGuruPreMarketDefaultStatusResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.bigcapital.GetIndexGuruBigCapitalDynamicUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.capitalflow.GetIndexGuruCapitalFlowResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.marketstatus.GetIndexGuruMarketStatusResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruIndustryNewsUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruInternationalNewsUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruNewsBullBearUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruNewsHighlightUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruNewsSummaryUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruNewsUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruStockNewsUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.morninginfo.GetIndexGuruChipTechnicalAnalysisResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.morninginfo.GetIndexGuruDailyMarketFocusResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.morninginfo.GetIndexGuruDefaultMorningSummaryResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.newuserguide.GetIndexGuruNewUserGuideStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.newuserguide.UpdateIndexGuruNewUserGuideStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.indexvolumechanges.GetIndexGuruPreMarketVolumeChangesUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.internationaloverview.GetIndexGuruPreMarketInternationalOverViewUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.marketstatus.GetIndexGuruPreMarketStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.GetIndexGuruDailyReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.SubscribeIndexGuruDailyReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.UpdateIndexGuruDailyReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.readtime.GetIndexGuruReadingTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.readtime.UpdateIndexGuruReadingTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.inmarket.GetIndexGuruInMarketReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.inmarket.UpdateIndexGuruInMarketReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.readtopic.GetIndexGuruHasReadTopicUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.readtopic.UpdateIndexGuruHasReadTopicUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.topic.GetAllStockGuruTopicsUseCase
import com.privovio.publicfeature.stockproperty.usecase.StockPropertyUseCase
import com.privovio.publicfeature.stockproperty.usecase.StockPropertyUseCaseImpl
import org.koin.dsl.module

/**
 * Builds a new Module object on each call; its definitions take effect only once that module is
 * loaded into a started Koin application.
 */
fun getPublicFeatureIndexGuruModule() = module {
    // The stock names and categories the index guru's capital-flow and market answers read; no
    // other module binds them.
    factory<StockPropertyUseCase> { StockPropertyUseCaseImpl(get(), get()) }
    factory {
        // Each get() fills the constructor parameter at the same position, resolved by that
        // parameter's declared type, so two parameters of one type both draw from the same
        // definition.
        GetIndexGuruPreMarketDefaultStatusResponseUseCase(get(), get())
    }
    factory {
        GetIndexGuruPreMarketDefaultLeaderStocksUseCase(get())
    }
    factory {
        GetIndexGuruDefaultCapitalFlowResponseUseCase(get(), get())
    }
    factory {
        GetIndexGuruDefaultDetailIndustryResponseUseCase(get(), get())
    }
    factory {
        // The five arguments are resolved independently; any that is a factory declared in this
        // module is built fresh for this instance rather than shared with other consumers.
        GetIndexPreMarketDefaultResponseUseCase(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        GetIndexGuruPreMarketStatusUseCase(get(), get())
    }
    factory {
        GetIndexGuruPreMarketInternationalOverViewUseCase(get(), get())
    }
    factory {
        GetIndexGuruPreMarketVolumeChangesUseCase(get(), get())
    }
    factory {
        // Three positional lookups; adding or removing a constructor parameter means adding or
        // removing one get() here, or the call stops compiling.
        GetIndexGuruBigCapitalDynamicUseCase(get(), get(), get())
    }
    factory {
        // The explicit type argument pins the lookup to the AiStockInformationRepository binding,
        // here and in the same lookups below, so a constructor parameter of an unrelated type
        // fails at compile time instead of resolving some other definition.
        GetIndexGuruDefaultMorningSummaryResponseUseCase(get<AiStockInformationRepository>())
    }
    factory {
        GetIndexGuruDailyMarketFocusResponseUseCase(get<AiStockInformationRepository>())
    }
    factory {
        GetIndexGuruChipTechnicalAnalysisResponseUseCase(get<AiStockInformationRepository>())
    }
    factory {
        GetIndexGuruOthersDefaultLeaderStocksUseCase(get(), get(), get())
    }
    factory {
        GetIndexGuruOthersDefaultStatusResponseUseCase(get(), get(), get())
    }
    factory {
        GetIndexOthersDefaultResponseUseCase(get(), get(), get(), get())
    }
    factory {
        // Seven arguments, the most of any use case besides the response use case below; each is
        // resolved anew on every request because this definition is a factory.
        GetIndexGuruMarketStatusResponseUseCase(get(), get(), get(), get(), get(), get(), get())
    }
    factory {
        GetIndexGuruCapitalFlowResponseUseCase(get(), get(), get())
    }
    factory {
        GetIndexGuruNewsSummaryUseCase(get<AiStockInformationRepository>())
    }
    factory {
        GetIndexGuruNewsHighlightUseCase(get<AiStockInformationRepository>())
    }
    factory {
        GetIndexGuruNewsBullBearUseCase(get<AiStockInformationRepository>())
    }
    factory {
        GetIndexGuruStockNewsUseCase(get())
    }
    factory {
        GetIndexGuruIndustryNewsUseCase(get())
    }
    factory {
        GetIndexGuruInternationalNewsUseCase(get())
    }
    factory {
        // Six arguments with a trailing comma; they follow the same positional and by-type
        // matching as the shorter calls above.
        GetIndexGuruNewsUseCase(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    factory {
        // Twelve positional lookups; since this is a factory, every request rebuilds it together
        // with each of its dependencies that is itself factory-scoped, so the cost grows with the
        // depth of that tree.
        GetIndexGuruResponseUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }

    factory {
        // Resolved through the factory just above, so each conversation use case owns its own
        // response use case instead of sharing one.
        val aiNewsUseCase = get<GetIndexGuruResponseUseCase>()
        // GetAllStockGuruTopicsUseCase has no definition in this module, so another loaded module
        // must provide it.
        val allStockGuruTopicsUseCase = get<GetAllStockGuruTopicsUseCase>()
        GetIndexGuruConversationUseCase(
            allStockGuruTopicsUseCase,
            aiNewsUseCase
        )
    }

    factory {
        // Get and update are built as separate instances, so whatever one records reaches the
        // other only through the dependencies both receive, not through instance fields.
        GetIndexGuruHasReadTopicUseCase(get(), get())
    }
    factory {
        UpdateIndexGuruHasReadTopicUseCase(get(), get())
    }
    factory {
        // The qualifier selects the named INDEX_COMMODITY_MARKET_TIME_REPOSITORY definition; a
        // plain get() would ask for an unqualified CommodityMarketTimeRepository binding instead
        // and would not reach this one.
        GetIndexGuruCommodityMarketTradingTypeUseCase(
            get(
                qualifier = AdditionalInformationQualifier.Tw.INDEX_COMMODITY_MARKET_TIME_REPOSITORY
            )
        )
    }
    factory {
        // The reading-time pair takes one dependency each; like the other get/update pairs, they
        // share data only through it.
        GetIndexGuruReadingTimeUseCase(get())
    }
    factory {
        UpdateIndexGuruReadingTimeUseCase(get())
    }
    factory {
        // Subscribe takes three dependencies while the matching get takes two, so a change to one
        // of the constructors needs the matching edit only in its own block here.
        SubscribeIndexGuruDailyReadStatusUseCase(get(), get(), get())
    }
    factory {
        GetIndexGuruDailyReadStatusUseCase(get(), get())
    }
    factory {
        // Three positional lookups, matched to the constructor by position and type like the rest
        // of the module.
        UpdateIndexGuruDailyReadStatusUseCase(get(), get(), get())
    }
    factory {
        // The new-user-guide get and update each take a single dependency and, being factories,
        // keep nothing between requests.
        GetIndexGuruNewUserGuideStatusUseCase(get())
    }
    factory {
        UpdateIndexGuruNewUserGuideStatusUseCase(get())
    }
    factory {
        // The in-market read-status pair takes two dependencies each; both are separate instances,
        // so they stay consistent only through those dependencies.
        GetIndexGuruInMarketReadStatusUseCase(get(), get())
    }
    factory {
        UpdateIndexGuruInMarketReadStatusUseCase(get(), get())
    }

}
