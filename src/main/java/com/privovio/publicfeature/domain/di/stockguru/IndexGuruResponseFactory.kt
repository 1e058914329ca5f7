/*
 * Builds the central response use case of the index assistant by collecting twelve smaller use
 * cases from one Koin scope and passing them to a single constructor. They fall into three groups:
 * four for the time before the market opens, two default-response providers, and six for market
 * focus, chip and technical analysis, capital flow, market status, big-capital movements and news.
 * Each dependency is fetched with its own definition, so whether it is a new or a shared instance
 * depends on how that type was registered. All lookups finish before the constructor runs, so one
 * unregistered type makes Koin throw and no partial object exists.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.GetIndexGuruResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.GetIndexOthersDefaultResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.GetIndexPreMarketDefaultResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.bigcapital.GetIndexGuruBigCapitalDynamicUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.capitalflow.GetIndexGuruCapitalFlowResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.marketstatus.GetIndexGuruMarketStatusResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruNewsUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.morninginfo.GetIndexGuruChipTechnicalAnalysisResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.morninginfo.GetIndexGuruDailyMarketFocusResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.morninginfo.GetIndexGuruDefaultMorningSummaryResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.indexvolumechanges.GetIndexGuruPreMarketVolumeChangesUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.internationaloverview.GetIndexGuruPreMarketInternationalOverViewUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.marketstatus.GetIndexGuruPreMarketStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruResponseFactory : (Scope, ParametersHolder) -> GetIndexGuruResponseUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexGuruResponseUseCase {
        // The pre-market group: the default pre-market response plus market status, the
        // international overview and volume changes, fetched by explicit type so that each local
        // variable has a fixed type.
        val indexPreMarketDefaultResponseUseCase = scope.get<GetIndexPreMarketDefaultResponseUseCase>()
        val getIndexGuruPreMarketStatusUseCase = scope.get<GetIndexGuruPreMarketStatusUseCase>()
        val getIndexGuruPreMarketInternationalOverViewUseCase = scope.get<GetIndexGuruPreMarketInternationalOverViewUseCase>()
        val getIndexGuruPreMarketVolumeChangesUseCase = scope.get<GetIndexGuruPreMarketVolumeChangesUseCase>()

        // The two default providers: the morning summary and the default for other periods, which
        // is passed on under the parameter name getIndexDefaultResponseUseCase.
        val getIndexGuruDefaultMorningSummaryResponseUseCase = scope.get<GetIndexGuruDefaultMorningSummaryResponseUseCase>()
        val getIndexOthersDefaultResponseUseCase = scope.get<GetIndexOthersDefaultResponseUseCase>()

        // Capital flow is fetched before market status, but the constructor below lists them the
        // other way round; named arguments bind each to the right parameter, so the order of these
        // lines does not matter.
        val getIndexGuruDailyMarketFocusResponseUseCase = scope.get<GetIndexGuruDailyMarketFocusResponseUseCase>()
        val getIndexGuruChipTechnicalAnalysisResponseUseCase = scope.get<GetIndexGuruChipTechnicalAnalysisResponseUseCase>()
        val getIndexGuruCapitalFlowResponseUseCase = scope.get<GetIndexGuruCapitalFlowResponseUseCase>()
        val getIndexGuruMarketStatusResponseUseCase = scope.get<GetIndexGuruMarketStatusResponseUseCase>()
        val getIndexGuruBigCapitalDynamicUseCase = scope.get<GetIndexGuruBigCapitalDynamicUseCase>()
        val getIndexGuruNewsUseCase = scope.get<GetIndexGuruNewsUseCase>()

        // Several parameter names differ from the local names (for example
        // getIndexPreMarketStatusUseCase and getBigCapitalDynamicUseCase), so match by type when
        // adding or renaming a dependency. The trailing comma lets new arguments be appended
        // without editing the last line.
        return GetIndexGuruResponseUseCase(
            getIndexPreMarketDefaultResponseUseCase = indexPreMarketDefaultResponseUseCase,
            getIndexPreMarketStatusUseCase = getIndexGuruPreMarketStatusUseCase,
            getIndexPreMarketInternationalOverViewUseCase = getIndexGuruPreMarketInternationalOverViewUseCase,
            getIndexPreMarketVolumeChangesUseCase = getIndexGuruPreMarketVolumeChangesUseCase,
            getIndexGuruDefaultMorningSummaryResponseUseCase = getIndexGuruDefaultMorningSummaryResponseUseCase,
            getIndexDefaultResponseUseCase = getIndexOthersDefaultResponseUseCase,
            getIndexGuruDailyMarketFocusResponseUseCase = getIndexGuruDailyMarketFocusResponseUseCase,
            getIndexGuruChipTechnicalAnalysisResponseUseCase = getIndexGuruChipTechnicalAnalysisResponseUseCase,
            getIndexMarketStatusResponseUseCase = getIndexGuruMarketStatusResponseUseCase,
            getIndexCapitalFlowResponseUseCase = getIndexGuruCapitalFlowResponseUseCase,
            getBigCapitalDynamicUseCase = getIndexGuruBigCapitalDynamicUseCase,
            getIndexGuruNewsUseCase = getIndexGuruNewsUseCase,
        )
    }
}
