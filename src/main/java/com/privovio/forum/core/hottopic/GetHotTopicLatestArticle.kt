/*
 * Builds a paginated feed of a topic's newest articles. execute makes no Result check and catches
 * nothing. Whatever getHotTopicLatestArticle returns is passed straight into DTOArticlePagination,
 * along with the user, commodity, official-user and space repositories and GetSpace. That
 * pagination object, not this class, decides how pages are read and how each article is filled in.
 */
package com.privovio.forum.core.hottopic

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.articles.DTOArticlePagination
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.hottopic.HotTopicRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace

/**
 * 取得熱門討論最新文章
 *
 * @property hotTopicRepository Hot topic repository
 * @property userRepository User repository
 * @property commodityRepository Commodity repository
 * @constructor Create empty Get hot topic latest article
 */
class GetHotTopicLatestArticle(
    private val hotTopicRepository: HotTopicRepository,
    private val userRepository: UserRepository,
    private val commodityRepository: CommodityRepository,
    private val officialUserRepo: OfficialUserRepository,
    private val spaceRepo: SpaceRepository,
    private val getSpace: GetSpace
) {

    /**
     * 取得文章列表，可取得下一筆
     *
     * @param topicId 主題id
     * @return Pagination<Article>
     */
    suspend fun execute(topicId: String): Pagination<Article> {
        // The order of arguments must match DTOArticlePagination's constructor. Every dependency
        // apart from hotTopicRepository is kept only to be forwarded here.
        return DTOArticlePagination(
            hotTopicRepository.getHotTopicLatestArticle(topicId),
            userRepository,
            commodityRepository,
            officialUserRepo,
            spaceRepo,
            getSpace
        )
    }
}
