/*
 * Wraps a qualifier and definition into a block that registers InstantTickUseCase as scoped, so
 * each scope instance creates one copy through definition and reuses it.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class InstantTickScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<InstantTickUseCase>
) : Function1<ScopeDSL, Unit> {
    override operator fun invoke(scopeDsl: ScopeDSL) {
        // A null qualifier registers the type unqualified, so lookups must also pass no qualifier.
        scopeDsl.scoped<InstantTickUseCase>(qualifier, definition)

    }
}
