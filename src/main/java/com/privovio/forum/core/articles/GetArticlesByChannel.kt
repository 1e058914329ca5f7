/*
 * Fetches articles from a set of named channels and returns them as a pagination of articles. One
 * overload takes a ConstSource of channel names, unwraps it and delegates to the list overload.
 * Only the list overload calls getByChannels, and it wraps the result in DTOArticlePagination with
 * the remaining collaborators.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.ConstSource
import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.articles.DTOArticlePagination
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace

class GetArticlesByChannel(
    private val articleRepository: ArticleRepository,
    private val userRepository: UserRepository,
    private val commodityRepository: CommodityRepository,
    private val officialUserRepository: OfficialUserRepository,
    private val spaceRepository: SpaceRepository,
    private val getSpace: GetSpace
) {
    /**
     * value() is read once per call, so a source whose list changes between calls gives each call
     * the list it holds at that moment. The poll flag is forwarded unchanged.
     */
    suspend fun execute(
        channelNames: ConstSource<List<String>>,
        isIncludingPollContent: Boolean = false
    ): Pagination<Article> =
        execute(channelNames.value(), isIncludingPollContent)

    /**
     * isIncludingPollContent defaults to false, so poll content is only requested when a caller
     * passes true. The list reaches getByChannels unfiltered, so an empty list or repeated names
     * are handled however the repository handles them.
     */
    suspend fun execute(
        channelNames: List<String>,
        isIncludingPollContent: Boolean = false
    ): Pagination<Article> = articleRepository.getByChannels(channelNames, isIncludingPollContent)
        .let {
            DTOArticlePagination(
                it,
                userRepository,
                commodityRepository,
                officialUserRepository,
                spaceRepository,
                getSpace
            )
        }
}
