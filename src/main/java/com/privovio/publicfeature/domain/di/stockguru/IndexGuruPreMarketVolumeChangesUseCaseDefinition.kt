/*
 * Supplies a Koin definition that builds the pre-market index volume changes use case from two
 * repositories resolved in the scope it is called with.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90862927.Dtno90862927Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90882517.Dtno90882517Repository
import com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.indexvolumechanges.GetIndexGuruPreMarketVolumeChangesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruPreMarketVolumeChangesUseCaseDefinition : (Scope, ParametersHolder) -> GetIndexGuruPreMarketVolumeChangesUseCase {
    /**
     * The parameters holder is never read, so anything passed at injection time is ignored.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetIndexGuruPreMarketVolumeChangesUseCase {
        val dtno90862927Repository: Dtno90862927Repository = scope.get()
        val dtno90882517Repository: Dtno90882517Repository = scope.get()

        // The repositories are passed in the reverse of the order they were fetched; only their
        // position in the constructor matters.
        return GetIndexGuruPreMarketVolumeChangesUseCase(
            dtno90882517Repository,
            dtno90862927Repository
        )
    }
}
