/*
 * Supplies Koin with the futures correction-day-K repository by pulling two qualified dependencies
 * from the scope and handing them to the implementation. As a function of scope and parameters it
 * has the shape of a Koin definition, and the parameters are ignored.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.international

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalFuturesCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.correctiondayk.InternationalFuturesCorrectionDayKRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InternationalFuturesCorrectionDayKRepositoryDefinition : Function2<Scope, ParametersHolder, CommodityCorrectionDayKRepository<InternationalFuturesCorrectionDayK>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommodityCorrectionDayKRepository<InternationalFuturesCorrectionDayK> {
        // Both lookups run on every invocation, in argument order. If either type has no
        // definition under its qualifier, Koin throws and nothing is built. TIME_EVENT selects the
        // MarketTimeEventNonFilterRepository binding because Koin matches qualifier and type
        // together.
        return InternationalFuturesCorrectionDayKRepositoryImpl(
            scope.get<AdditionalInformationRepository>(
                qualifier = AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY
            ),
            scope.get<MarketTimeEventNonFilterRepository>(
                qualifier = AdditionalInformationQualifier.International.TIME_EVENT
            )
        )
    }
}
