package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.calculation.FuturesNightCalculationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 期夜盘資料計算
 */
internal val FuturesNightCalculationRepositoryDefinition: Scope.(ParametersHolder) -> CommodityCalculationRepository<FuturesNightCalculation> =
    {
        FuturesNightCalculationRepositoryImpl(
            additionalInformationRepository = get<AdditionalInformationRepository>(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get<MarketTimeEventNonFilterRepository>(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
