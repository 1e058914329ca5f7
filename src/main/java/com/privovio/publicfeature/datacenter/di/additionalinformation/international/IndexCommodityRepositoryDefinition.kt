/*
 * Wires the commodity repository for international indices. Invoke resolves the persistent
 * additional-information repository and the time-event repository from a Koin scope and constructs
 * InternationalIndexCommodityRepository from them, returned as
 * CommodityRepository<InternationalIndexCommodity>.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.international

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalIndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.commodity.InternationalIndexCommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexCommodityRepositoryDefinition : Function2<Scope, ParametersHolder, CommodityRepository<InternationalIndexCommodity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommodityRepository<InternationalIndexCommodity> {
        // Uses International.PERSISTENT_REPOSITORY, the same qualifier as the futures commodity
        // definition, so both commodity repositories are built on whichever instance that binding
        // provides.
        val repository = scope.get<AdditionalInformationRepository>(qualifier = AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY)
        val timeEventRepository = scope.get<MarketTimeEventNonFilterRepository>(qualifier = AdditionalInformationQualifier.International.TIME_EVENT)
        // A new repository object is constructed on each invoke. How often that happens depends on
        // how the container registers this definition.
        return InternationalIndexCommodityRepository(
            additionalInformationRepository = repository,
            marketTimeEventNonFilterRepository = timeEventRepository
        )
    }
}
