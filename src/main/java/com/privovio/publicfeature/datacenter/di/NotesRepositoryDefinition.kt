/*
 * Builds NotesRepositoryImpl for Koin by resolving its notes web service, backend2Manager and
 * cache source from the scope passed to invoke.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.notes.NotesRepository
import com.privovio.publicfeature.datacenter.repository.notes.NotesRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotesRepositoryDefinition : (Scope, ParametersHolder) -> NotesRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NotesRepository = scope.create(parametersHolder)

    private fun Scope.create(parametersHolder: ParametersHolder): NotesRepository {
        // Named arguments keep this wiring independent of the constructor's parameter order, and a
        // missing definition for any of the three makes the lookup throw.
        return NotesRepositoryImpl(
            notesWeb = get(),
            backend2Manager = get(),
            cacheSource = get()
        )
    }
}
