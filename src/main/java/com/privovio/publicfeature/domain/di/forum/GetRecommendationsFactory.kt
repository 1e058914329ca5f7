/*
 * Builds GetRecommendations for Koin from six dependencies in the forum repository scope, leaving
 * Koin's scope and parameters unread. It uses the same dependency types as the article factories,
 * but passes them in a different order.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.articles.GetRecommendations
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetRecommendationsFactory :
    Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, GetRecommendations> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): GetRecommendations {
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        // The order here is article, user, commodity, official user and space repositories, then
        // GetSpace, which differs from the create factories. Copying argument lists between these
        // factories therefore needs care. Koin's get throws for any type missing from the scope,
        // and each call returns a new instance.
        return GetRecommendations(
            forumRepositoryScope.get<ArticleRepository>(),
            forumRepositoryScope.get<UserRepository>(),
            forumRepositoryScope.get<CommodityRepository>(),
            forumRepositoryScope.get<OfficialUserRepository>(),
            forumRepositoryScope.get<SpaceRepository>(),
            forumRepositoryScope.get<GetSpace>()
        )
    }
}
