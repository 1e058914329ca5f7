package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StrategyStyleIndexCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.calculation.StrategyStyleIndexCalculationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 策略風格指數資料計算
 */
internal val StrategyStyleIndexCalculationRepositoryDefinition: Scope.(ParametersHolder) -> CommodityCalculationRepository<StrategyStyleIndexCalculation> =
    {
        StrategyStyleIndexCalculationRepositoryImpl(
            additionalInformationRepository = get<AdditionalInformationRepository>(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get<MarketTimeEventNonFilterRepository>(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
