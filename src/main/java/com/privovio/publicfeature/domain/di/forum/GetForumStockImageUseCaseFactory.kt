/*
 * Builds a GetForumStockImageUseCase for Koin, ignoring the scope and parameters it is given.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.domain.usecase.forum.image.GetForumStockImageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetForumStockImageUseCaseFactory :
    (Scope, ParametersHolder) -> GetForumStockImageUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetForumStockImageUseCase {
        // The forum repository scope is fetched on every call. The single get() takes its type
        // from the use case's constructor parameter and is resolved against that scope.
        return getOrCreateForumRepositoryScope().run {
            GetForumStockImageUseCase(get())
        }
    }
}
