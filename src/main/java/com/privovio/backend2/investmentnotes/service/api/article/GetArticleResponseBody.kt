/*
 * Models the JSON body returned when fetching a single article, as nested data classes that Gson
 * fills through their SerializedName keys. The top level holds the writer, the article itself, its
 * read permissions, linked product data and a bonus point value. Every property is nullable, so a
 * key missing from the JSON is left null, and callers must check each level before reading deeper.
 */
package com.privovio.backend2.investmentnotes.service.api.article

import com.google.gson.annotations.SerializedName

/**
 * 取得指定文章需要的回應資料格式
 *
 * @property writer 作者相關資料
 * @property article 文章資訊
 * @property authentication 文章權限
 * @property linked 連結資料
 * @constructor 建立一個 response
 */
data class GetArticleResponseBody(
    @SerializedName("writer")
    val writer: Writer?,
    @SerializedName("article")
    val article: Article?,
    @SerializedName("authentication")
    val authentication: Authentication?,
    @SerializedName("linked")
    val linked: Linked?,
    @SerializedName("bonusPoint")
    val bonusPoint: Int?
) {
    /**
     * Writer identity sent with the article; both id and name are strings.
     */
    data class Writer(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?
    )

    /**
     * Article metadata and body text; createAt, updateAt and totalViews are raw Long values,
     * passed through without any conversion.
     */
    data class Article(
        @SerializedName("authorId")
        val authorId: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("content")
        val content: String?,
        @SerializedName("reference")
        val reference: String?,
        @SerializedName("seoDescription")
        val seoDescription: String?,
        @SerializedName("pricingModel")
        val pricingModel: String?,
        @SerializedName("privacyLevel")
        val privacyLevel: String?,
        @SerializedName("previewImgUrl")
        val previewImgUrl: String?,
        @SerializedName("tags")
        val tags: List<String>?,
        @SerializedName("stockTags")
        val stockTags: List<String>?,
        @SerializedName("createAt")
        val createAt: Long?,
        @SerializedName("updateAt")
        val updateAt: Long?,
        @SerializedName("status")
        val status: String?,
        @SerializedName("hasMask")
        val hasMask: Boolean?,
        @SerializedName("totalViews")
        val totalViews: Long?,
        @SerializedName("isAiGenerated")
        val isAiGenerated: Boolean?,
    )

    data class Authentication(
        @SerializedName("readPermissions")
        val readPermissions: ReadPermissions?
    ) {
        /**
         * Author ids arrive as strings and unit ids as Long values; a null or empty list is kept
         * exactly as received.
         */
        data class ReadPermissions(
            @SerializedName("authorIds")
            val authorIds: List<String>?,
            @SerializedName("unitIds")
            val unitIds: List<Long>?
        )
    }

    data class Linked(
        @SerializedName("productSet")
        val productSet: ProductSet?
    ) {
        /**
         * authorId here is an Int, unlike the String authorId in Article, so the JSON must carry a
         * number for this key.
         */
        data class ProductSet(
            @SerializedName("authorId")
            val authorId: Int?,
            @SerializedName("productId")
            val productId: Long?,
            @SerializedName("description")
            val description: String?
        )
    }
}
