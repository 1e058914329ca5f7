/*
 * Creates a column article and returns it as fully loaded by GetArticle. Before the repository
 * call, tags are deduplicated and capped at five, and media are ordered against the content. The
 * id that the create call returns is then used to fetch the article. A DummyArticle stands in when
 * that fetch fails or yields nothing. A failed create call is passed through as the failed Result.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.removeDuplicated
import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.CommunityTopics
import com.privovio.forum.core.articles.entities.ConstOpenGraph
import com.privovio.forum.core.articles.entities.DummyArticle
import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.articles.entities.StockTag
import com.privovio.forum.core.articles.extention.sortByContent
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace

class CreateColumnArticle(
    private val userRepo: UserRepository,
    private val officialUserRepo: OfficialUserRepository,
    private val articleRepo: ArticleRepository,
    private val commodityRepo: CommodityRepository,
    private val spaceRepo: SpaceRepository,
    private val getSpace: GetSpace
) {

    /**
     * The defaults let a caller post with only a title and content; openGraph defaults to a new
     * ConstOpenGraph.
     */
    suspend fun execute(
        title: String,
        content: String,
        tags: List<StockTag> = emptyList(),
        media: List<Media> = emptyList(),
        openGraph: OpenGraph = ConstOpenGraph(),
        communityTopics: List<CommunityTopics> = emptyList()
    ): Result<Article> {
        // Deduplication runs before the cap, so seven tags with two repeats become five distinct
        // tags and all of them survive take(5).
        val tagList = tags.removeDuplicated().take(5)
        val sortedMedia = media.sortByContent(content)

        // Once creation succeeds, the Result stays a success even if loading the new article
        // fails, because getOrNull turns that failure into the dummy fallback below.
        return articleRepo.createColumnArticle(
            title = title,
            content = content,
            tags = tagList,
            media = sortedMedia,
            openGraph = openGraph,
            communityTopics = communityTopics
        ).mapCatching { columnId ->
            val article = GetArticle(
                userRepo,
                officialUserRepo,
                articleRepo,
                commodityRepo,
                spaceRepo,
                getSpace
            ).execute(columnId).getOrNull()

            // The placeholder reuses the returned id and the request's title, content and
            // openGraph. Tags, media and topics are not carried over.
            if (article == null) {
                // 直接返回一個 Dummy
                DummyArticle(
                    id = columnId,
                    title = title,
                    content = content,
                    type = Article.Type.COLUMN,
                    openGraph = openGraph
                )
            } else {
                article
            }
        }
    }
}
