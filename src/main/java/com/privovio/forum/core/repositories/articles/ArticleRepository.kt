package com.privovio.forum.core.repositories.articles

import com.privovio.forum.core.articles.entities.CommunityTopics
import com.privovio.forum.core.articles.entities.EditArticleInfo
import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.articles.entities.RecommendationsType
import com.privovio.forum.core.articles.entities.StockTag
import com.privovio.forum.core.articles.entities.poll.post.PostPoll
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.ChatArticleDTO
import com.privovio.forum.core.repositories.articles.dto.ExchangeCounterDTO
import com.privovio.forum.core.repositories.articles.dto.poll.option.PollOptionDTO
import com.privovio.forum.core.repositories.articles.dto.poll.voter.VoterDTO
import com.privovio.forum.core.repositories.articles.dto.promoted.PromotedArticleDTO

interface ArticleRepository {
    /**
     * 新po文
     * @param title 標題文字
     * @param content 文章內容
     * @param tags 股票代碼
     * @param media 媒體影音
     * @param openGraph ogData
     * @param communityTopics 社區關聯可連接至指定 Group 或是 Group 底下的 Component
     * @param postPoll 問卷
     * @return [Result] 成功回傳發佈貼文 id
     */
    suspend fun create(
        title: String,
        content: String,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>,
        postPoll: PostPoll? = null
    ): Result<Long>

    /**
     * 送出一則問答
     * @param content 問答文字
     * @param isAnonymous 是否為匿名（true: 匿名）
     * @param tags 股票代碼
     * @param media 媒體影音
     * @param openGraph ogData
     * @param communityTopics 社區關聯可連接至指定 Group 或是 Group 底下的 Component
     * @return [Result] 成功回傳發佈問答id
     */
    suspend fun createQuestion(
        content: String,
        isAnonymous: Boolean,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>
    ): Result<Long>

    /**
     * 文章編輯
     * @param id 文章id
     * @param editInfo 文章編輯資訊
     * @return [Result]
     */
    suspend fun update(id: Long, editInfo: EditArticleInfo): Result<Unit>

    /**
     * 發布 Group 聊天室文章
     * @param groupId Group ID
     * @param content 文章內容
     * @param asPosition 是否將文章設為討論區貼文。
     * @param tags 股票代碼
     * @param media 多媒体内容
     * @param openGraph 网页预览
     * @param communityTopics 社区标签
     * @return [Result] 成功回發佈文章id
     */
    suspend fun createGroupArticle(
        groupId: Long,
        content: String,
        asPosition: Boolean,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>
    ): Result<Long>

    /**
     * 刪除聊天室貼文
     *
     * @param articleId 文章id
     * @return [Result] 成功回刪除結果
     */
    suspend fun deleteSpaceArticle(articleId: Long): Result<Unit>

    /**
     * 發布聊天室訊息
     * @param boardId 聊天室ID
     * @param title 標題
     * @param content 內容
     * @param tags 股票標籤
     * @param media 多媒體內容
     * @param openGraph 網址預覽
     * @param communityTopics 社區標籤
     * @return 文章編號
     */
    suspend fun createSpaceArticle(
        boardId: Long,
        title: String,
        content: String,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>
    ): Result<Long>

    /**
     * 可転成專欄文章
     * @param articleId 文章Id
     * @return Result
     */
    suspend fun exchangeForColumnArticle(articleId: Long): Result<Unit>

    /**
     * 可用來收回各種留言（文章、留言、問答）
     * @param id 留言(文章)Id
     */
    suspend fun delete(id: Long): Result<Unit>

    /**
     * 留言收回，和「刪除留言有不同」
     * @param articleId 文章id
     */
    suspend fun unsend(articleId: Long): Result<Unit>

    /**
     * 讚數
     * @param id 文章id
     * @return Result
     */
    suspend fun interest(id: Long): Result<Unit>

    /**
     * 重新編輯問卷選項
     * @param articleId 文章id
     * @param optionId 選項id
     */
    suspend fun updatePollOption(articleId: Long, optionId: Int): Result<List<PollOptionDTO>>
    /**
     * 刪除問卷的某個選項
     * @param articleId 文章id
     * @param optionId 選項id
     * @return Result
     */
    suspend fun deletePollOption(articleId: Long, optionId: Int): Result<Unit>

    /**
     * 取得依時間排序之市場推薦文章
     * @param offset 查詢起點，可使用API回傳的startWeight
     * @return [Pagination] [ArticleDTO]
     */
    suspend fun getMarketRecommendArticles(
        offset: Long?,
        isIncludingPollContent: Boolean
    ): Pagination<ArticleDTO>

    /**
     * 取得依時間排序推薦文章
     * @param commodityId 必填 商品ID/控盤室ID
     * @param offset 查詢起點，可使用API回傳的startWeight
     * @return [Pagination] [ArticleDTO]
     */
    suspend fun getStockRecommendArticles(
        commodityId: String,
        offset: Long?,
        isIncludingPollContent: Boolean
    ): Pagination<ArticleDTO>


    /**
     * 取得推薦文章
     *
     * @param recommendationsType [RecommendationsType]
     * @return [Pagination] [ArticleDTO]
     */
    suspend fun getRecommendation(recommendationsType: RecommendationsType): Pagination<ArticleDTO>

    /**
     * 收藏文章
     * @param id 文章id
     * @return Result
     */
    suspend fun collectArticle(id: Long): Result<Unit>

    /**
     * 取消收藏
     * @param id 文章id
     */
    suspend fun removeCollectedArticle(id: Long): Result<Unit>

    /**
     * 取得推廣文章，依照排序順序回傳結果
     * @return [Pagination] [PromotedArticleDTO]
     */
    suspend fun getPromotedArticles(): Pagination<PromotedArticleDTO>

    /**
     * 取得釘選文章，依照排序順序回傳結果
     * @return [Result] [List<PromotedArticleDTO>]
     */
    suspend fun getPinPromotedArticles(): Result<List<PromotedArticleDTO>>

    /**
     * 依照文章類型查詢文章
     * @param type 文章類型
     * @return [Pagination] [ArticleDTO]
     */
    suspend fun getArticlesByType(type: String): Pagination<ArticleDTO>

    /**
     * 取得個股頁面文章
     * @param stockId 股票代碼
     * @param type 欲取得的文章類型
     * @return [Pagination] [ArticleDTO]
     */

    suspend fun getStockArticlesByType(stockId: String, type: String): Pagination<ArticleDTO>

    /**
     * 取得文章，不含關聯資料
     * @param articleId 文章 id
     * @return [Result] [ArticleDTO]
     */
    suspend fun getSingleArticle(articleId: Long, isIncludingPollContent: Boolean = false): Result<ArticleDTO>

    /**
     * 取得聊天室訊息資料
     * @param boardId 聊天室 id
     * @param oldToNew 以新到舊還是以舊到新方式排序
     * @param startWeight 從哪段開始查詢 ex:[ChatArticleDTO.weight]
     * @return [Pagination] < [ChatArticleDTO] >
     */
    suspend fun getMessages(
        boardId: Long,
        oldToNew: Boolean,
        startWeight: Long?
    ): Pagination<ChatArticleDTO>

    /**
     * 取得聊天室文章資料
     * @param boardId 聊天室 id
     * @param oldToNew 以新到舊還是以舊到新方式排序
     * @param startWeight 從哪段開始查詢 ex:[ChatArticleDTO.weight]
     * @return [Pagination] < [ArticleDTO] >
     */
    suspend fun getBoardArticles(
        boardId: Long,
        oldToNew: Boolean,
        startWeight: Long?
    ): Pagination<ArticleDTO>

    /**
     * 取得推薦文章
     * @param includingGroupArticle 是否包含社團文章
     * @return [Pagination] [ArticleDTO]
     */
    suspend fun getArticleRecommendation(includingGroupArticle: Boolean? = null): Pagination<ArticleDTO>

    /**
     * 依頻道取得文章
     * @param channelName 頻道名稱
     * @param isIncludingPollContent 是否要吃問卷內容
     * @return [Pagination] [ArticleDTO]
     */
    suspend fun getByChannels(
        channelName: List<String>,
        isIncludingPollContent:Boolean = false
    ): Pagination<ArticleDTO>

    /**
     * 問答交換計數，查詢當前的每日剩餘問答交換票券數量
     * @param memberId 使用者Id
     * @return [Result] [ExchangeCounterDTO]
     */
    suspend fun getExchangeCounter(memberId: Long): Result<ExchangeCounterDTO>

    /**
     * 取得問卷投票者
     * @param articleId 文章Id
     * @param option 選項，可為空
     * @return [Pagination]<[VoterDTO]>
     */
    suspend fun getVoters(
        articleId: Long,
        option: Int?
    ): Pagination<VoterDTO>

    /**
     * 是否有訂閱頻道
     * @param memberId 使用者Id
     * @return [Result]
     */
    suspend fun isMemberSubscribe(memberId: Long): Result<Boolean>

    /**
     * 取得頻道股票文章
     * @param memberId 使用者Id
     * @param stockId 股票代碼
     * @return [Pagination] [ArticleDTO]
     */
    suspend fun getChannelArticles(memberId: Long, stockId: String): Pagination<ArticleDTO>

    /**
     * 創建專欄文章
     * @param title 文章標題
     * @param content 文章內容
     * @param tags Tag 股票代碼
     * @param media 媒體影音
     * @param openGraph ogData
     * @param communityTopics 把文章關聯可連接至指定 Group 或是 Group 底下的 Component
     * @return [Result] 發佈貼文 id
     */
    suspend fun createColumnArticle(
        title: String,
        content: String,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>
    ): Result<Long>
    /**
     * 全域搜尋功能
     *
     * @param keyWord     搜尋關鍵字
     * @param startCursor cursor 代指將傳入 ID 那筆資料當作起點
     */
    suspend fun searchAllArticles(
        keyWord: String,
        startCursor: String,
        startTime: Long,
        endTime: Long
    ): Pagination<ArticleDTO>
}
