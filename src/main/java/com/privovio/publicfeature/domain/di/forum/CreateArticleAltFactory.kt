/*
 * Supplies a CreateArticle use case to Koin in the shape of a factory definition that receives the
 * requesting scope and its parameters. invoke reads neither argument and takes every dependency
 * from the forum repository scope, so parameters passed at injection time do not change the
 * result.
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

/**
 * The same as [CreateArticleFactory]
 */
internal object CreateArticleAltFactory :
    Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, CreateArticle> {
    /**
     * Each call builds a new CreateArticle, and this object keeps no state between calls.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): CreateArticle {
        // Koin's get throws when a type has no definition in this scope, so one missing binding
        // fails the whole resolution.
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
