/*
 * Builds the transfer declaration date use case for Koin. Its only dependency is
 * `Dtno92465999Repository` from the scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92465999.Dtno92465999Repository
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.transferdeclaration.GetTransferDeclarationDateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 申報轉讓日期
 */
internal object TransferDeclarationDateUseCaseFactory :
    Function2<Scope, ParametersHolder, GetTransferDeclarationDateUseCase> {
    /**
     * Parameters supplied at resolution are ignored, so every call wires the same kind of
     * dependency.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetTransferDeclarationDateUseCase {
        // `Dtno92465999Repository` is the same repository type the capital adjustment dates
        // factory requests. Both use cases therefore read from one registered definition.
        return GetTransferDeclarationDateUseCase(
            scope.get<Dtno92465999Repository>()
        )
    }
}
