/*
 * Koin definition lambda that supplies PriceStatisticUseCase by fetching it from domainScope.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DomainPriceStatisticUseCase17 (
    private val qualifier: Qualifier?
): (Scope, ParametersHolder)->PriceStatisticUseCase{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PriceStatisticUseCase {
        val domainScope = domainScope
        val qualifier = qualifier
        // Resolved by type plus the stored qualifier; null means the unqualified definition, and
        // Koin throws when none exists.
        return domainScope.get(qualifier = qualifier)
    }
}
