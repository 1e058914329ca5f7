/*
 * Gives Koin a factory definition that builds CreateArticle from six dependencies in the forum
 * repository scope. It does not use the caller's scope (p1) or its parameters (p2), so every
 * resolution wires the same kinds of collaborators.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.articles.CreateArticle
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateArticleFactory :
    Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, CreateArticle> {
    /**
     * Returns a new instance on every call; the receiver-style arguments Koin passes are not read.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): CreateArticle {
        // The arguments below are positional in the order user, official user, article, commodity
        // and space repositories, then GetSpace, and they must keep matching the constructor.
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        // The last constructor parameter keeps its default value
        return CreateArticle(
            forumRepositoryScope.get<UserRepository>(),
            forumRepositoryScope.get<OfficialUserRepository>(),
            forumRepositoryScope.get<ArticleRepository>(),
            forumRepositoryScope.get<CommodityRepository>(),
            forumRepositoryScope.get<SpaceRepository>(),
            forumRepositoryScope.get<GetSpace>()
        )
    }
}
