/*
 * Holds the Gson-mapped response for one page of an author's articles: a nullable list of entries
 * and a flag telling whether another page follows. Each entry bundles the article body with its
 * read permissions and linked product data in nested classes. The @field:SerializedName
 * annotations sit on the backing fields, which Gson reads by reflection, so renaming a property
 * keeps the JSON key unchanged.
 */
package com.privovio.backend2.investmentnotes.service.api.article

import com.google.gson.annotations.SerializedName

/**
 * 取得下一頁的文章
 *
 * @param nextArticles 下一頁的文章
 * @param hasNextArticle 是否還有下個 page
 */
data class GetNextArticlesByAuthorResponseBody(
    @field:SerializedName("nextArticles") val nextArticles: List<NextArticle>?,
    @field:SerializedName("hasNextArticle") val hasNextArticle: Boolean
) {

    /**
     * One entry of the page; every part is nullable, so an absent JSON key arrives as null and
     * callers must check each part before use.
     */
    data class NextArticle(
        @field:SerializedName("writerId") val writerId: Int?,
        @field:SerializedName("article") val article: Article?,
        @field:SerializedName("authentication") val authentication: Authentication?,
        @field:SerializedName("linked") val linked: Linked?
    )

    /**
     * 文章內容
     */
    data class Article(
        @field:SerializedName("articleId") val articleId: String?,
        @field:SerializedName("authorId") val authorId: String?,
        @field:SerializedName("title") val title: String?,
        @field:SerializedName("content") val content: String?,
        @field:SerializedName("reference") val reference: String?,
        @field:SerializedName("seoDescription") val seoDescription: String?,
        @field:SerializedName("pricingModel") val pricingModel: String?,
        @field:SerializedName("privacyLevel") val privacyLevel: String?,
        @field:SerializedName("previewImgUrl") val previewImgUrl: String?,
        @field:SerializedName("tags") val tags: List<String>?,
        @field:SerializedName("stockTags") val stockTags: List<String>?,
        @field:SerializedName("createAt") val createAt: Long?,
        @field:SerializedName("updateAt") val updateAt: Long?,
        @field:SerializedName("status") val status: String?,
        @field:SerializedName("hasMask") val hasMask: Boolean?,
        @field:SerializedName("totalViews") val totalViews: Long?,
        @field:SerializedName("isAiGenerated") val isAiGenerated: Boolean?
    )

    /**
     * 文章權限
     */
    data class Authentication(
        @field:SerializedName("readPermissions") val readPermissions: ReadPermissions?
    ) {
        // Lists who may read the article: author ids are Int while unit ids are Long, so the two
        // lists cannot be merged without conversion.
        data class ReadPermissions(
            @field:SerializedName("authorIds") val authorIds: List<Int>?,
            @field:SerializedName("unitIds") val unitIds: List<Long>?
        )
    }

    /**
     * Extra data tied to the article, a product set and a bonus point count, either of which may
     * be missing.
     */
    data class Linked(
        @field:SerializedName("productSet") val productSet: ProductSet?,
        @field:SerializedName("bonusPoint") val bonusPoint: Int?,
    ) {
        /**
         * The authorId here is an Int, unlike the String authorId in Article.
         */
        data class ProductSet(
            @field:SerializedName("authorId") val authorId: Int?,
            @field:SerializedName("productId") val productId: Long?,
            @field:SerializedName("description") val description: String?,
        )
    }
}
