package com.privovio.findingbroker.di

import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * 從 domain scope 取得 InstantTickUseCase
 */
class InstantTickScopeResolver2(private val qualifier: Qualifier?) :
    Function2<Scope, ParametersHolder, InstantTickUseCase> {
    override fun invoke(requestingScope: Scope, parameters: ParametersHolder): InstantTickUseCase {
        // Neither requestingScope nor parameters is read, so the result is the same whichever scope asks for it.
        val scope = domainScope
        return scope.get(qualifier = qualifier)
    }
}
