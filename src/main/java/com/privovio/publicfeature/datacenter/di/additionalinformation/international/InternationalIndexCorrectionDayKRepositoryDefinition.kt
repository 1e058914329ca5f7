/*
 * Supplies Koin with the index correction-day-K repository, wired the same way as the futures
 * variant. The real-time update cache repository and the international market time event
 * repository are resolved and passed in, and the parameters holder goes unused.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.international

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalIndexCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.correctiondayk.InternationalIndexCorrectionDayKRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InternationalIndexCorrectionDayKRepositoryDefinition : Function2<Scope, ParametersHolder, CommodityCorrectionDayKRepository<InternationalIndexCorrectionDayK>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommodityCorrectionDayKRepository<InternationalIndexCorrectionDayK> {
        // Arguments are positional, so they must follow the implementation's constructor order.
        // Koin resolves each one on every call and throws if a qualified definition is missing.
        // The TIME_EVENT qualifier only selects this binding together with the requested type.
        return InternationalIndexCorrectionDayKRepositoryImpl(
            scope.get<AdditionalInformationRepository>(
                qualifier = AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY
            ),
            scope.get<MarketTimeEventNonFilterRepository>(
                qualifier = AdditionalInformationQualifier.International.TIME_EVENT
            )
        )
    }
}
