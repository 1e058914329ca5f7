/*
 * Builds a GetForumCommodityUseCase on every call from the forum repository scope and never reads
 * the Koin scope or parameters it is handed.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.domain.usecase.forum.commodity.GetForumCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates [GetForumCommodityUseCase] from the forum repository scope
 */
internal object GetForumCommodityUseCaseFactory :
    (Scope, ParametersHolder) -> GetForumCommodityUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetForumCommodityUseCase {
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        // The single dependency is resolved by the constructor parameter's type, and get() throws
        // if the forum scope cannot supply that type.
        return GetForumCommodityUseCase(
            getPopularUsStockUseCase = forumRepositoryScope.get()
        )
    }
}
