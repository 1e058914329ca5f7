/*
 * Builds a market-specific stock tag search for a chosen type and language. It resolves the
 * repository from the Koin scope it was given.
 */
package com.privovio.publicfeature.domain.usecase.club.stocktag

import com.privovio.publicfeature.datacenter.repository.club.stocktag.ForumStockTagRepository
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.Language
import org.koin.core.scope.Scope

class SearchForumStockTagUseCaseFactory(private val koinScope: Scope) {

    /**
     * The when covers every Type, so a new enum value will not compile until it gets a branch.
     * Each call builds a new instance with its own repository lookup.
     */
    fun create(type: Type, language: Language): SearchForumStockTagUseCase {
        return when (type) {
            Type.TW_STOCK -> TWSearchForumStockTagUseCase(
                forumStockTagRepository = koinScope.get<ForumStockTagRepository>(),
                language = language
            )
            Type.US_STOCK -> USSearchForumStockTagUseCase(
                forumStockTagRepository = koinScope.get<ForumStockTagRepository>(),
                language = language
            )
        }
    }

    enum class Type {
        TW_STOCK,
        US_STOCK
    }
}
