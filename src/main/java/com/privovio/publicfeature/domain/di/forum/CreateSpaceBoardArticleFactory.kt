/*
 * Wires CreateSpaceBoardArticle for Koin from the forum repository scope, taking the same six
 * dependency types as the article and question factories. Koin's scope and parameters are passed
 * in but not read.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.articles.CreateSpaceBoardArticle
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateSpaceBoardArticleFactory :
    Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, CreateSpaceBoardArticle> {
    /**
     * Every invocation returns a new CreateSpaceBoardArticle.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): CreateSpaceBoardArticle {
        // Koin's get throws for any type without a definition in this scope, which aborts the
        // injection.
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        // Unlike the other creation factories, this call passes all six arguments and adds no note
        // about a defaulted trailing parameter; the arguments stay positional in constructor
        // order.
        return CreateSpaceBoardArticle(
            forumRepositoryScope.get<UserRepository>(),
            forumRepositoryScope.get<OfficialUserRepository>(),
            forumRepositoryScope.get<ArticleRepository>(),
            forumRepositoryScope.get<CommodityRepository>(),
            forumRepositoryScope.get<SpaceRepository>(),
            forumRepositoryScope.get<GetSpace>()
        )
    }
}
