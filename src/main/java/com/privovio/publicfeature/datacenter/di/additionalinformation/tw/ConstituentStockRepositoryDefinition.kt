/*
 * Builds the constituent-stock repository for Koin. The object is itself a (Scope,
 * ParametersHolder) function, so it can be handed to a Koin definition. Each call wraps the TW
 * persistent additional-information repository in a new ConstituentStockRepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.constituentstock.ConstituentStockRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.constituentstock.ConstituentStockRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConstituentStockRepositoryDefinition :
    (Scope, ParametersHolder) -> ConstituentStockRepository {
    override fun invoke(
        scope: Scope,
        parameter: ParametersHolder
    ): ConstituentStockRepository {
        // The qualifier picks the persistent TW binding from among the
        // AdditionalInformationRepository registrations. Koin throws if nothing is registered
        // under it.
        val repository =
            scope.get<AdditionalInformationRepository>(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY)

        return ConstituentStockRepositoryImpl(repository)
    }
}
