/*
 * Supplies Koin with the night-session market-time repository for domestic futures, typed by
 * FuturesCommodityNightValidTime. Invoke resolves the Tw persistent additional-information
 * repository and the Tw time-event repository from the given scope. It passes both by name into
 * FuturesCommodityNightMarketTimeRepositoryImpl. As a Function2 of Scope and ParametersHolder, the
 * object matches the shape of a Koin definition lambda.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityNightValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.markettime.FuturesCommodityNightMarketTimeRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 國內期貨商品-夜盤營運時間倉庫定義
 */
internal object FuturesCommodityNightMarketTimeRepositoryDefinition :
    Function2<Scope, ParametersHolder, CommodityMarketTimeRepository<FuturesCommodityNightValidTime>> {

    /**
     * Koin calls this with the resolving scope, and every call builds a new night-session
     * implementation.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CommodityMarketTimeRepository<FuturesCommodityNightValidTime> {
        // Taken under the Tw PERSISTENT_REPOSITORY qualifier, the same one the day-session futures
        // definition uses. Koin throws if that binding is absent.
        val repository = scope.get<AdditionalInformationRepository>(
            qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
        )
        // The TIME_EVENT qualifier selects the Tw time-event repository. An unregistered qualifier
        // causes a Koin exception here, not a null value.
        val timeEvent = scope.get<MarketTimeEventNonFilterRepository>(
            qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
        )
        // 建構台股-國內期貨商品-夜盤營運時間倉庫
        return FuturesCommodityNightMarketTimeRepositoryImpl(
            additionalInformationRepository = repository,
            marketTimeEventNonFilterRepository = timeEvent
        )
    }

}
