/*
 * Describes, as Gson-mapped JSON, a list of article pages, each with a display name, a pinned
 * article id and a filter for fetching its posts. The filter groups optional keyword criteria on
 * tag, stock tag, author id and title, plus a free-only flag. Each criterion pairs a keyword list
 * with an operator string. Every serialized name equals its property name.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * 貼文/留言分頁呈現清單
 *
 * 用不同的 filter 條件取文章，讓文章精準的呈現在不同的page
 */
data class ArticlePageConfigSetting(
    /**
     * 各分頁的設定
     */
    @SerializedName("pageConfigs")
    val pageConfigs: List<ArticlePageConfig>
) {
    /**
     * None of these fields has a default, so each page entry relies on the JSON to supply all
     * three.
     */
    data class ArticlePageConfig(
        /**
         * 分頁名稱, 用作 APP 展示
         */
        @SerializedName("pageName")
        val pageName: String,
        /**
         * 用作API分頁post建立的文章條件filters
         */
        @SerializedName("filter")
        val filter: ArticlePageFilter,
        /**
         * 置頂文章id
         */
        @SerializedName("pinnedArticleId")
        val pinnedArticleId: String
    )

    /**
     * Every criterion defaults to null, so a filter created without arguments carries no criteria
     * at all.
     */
    data class ArticlePageFilter(
        /**
         * 文章标签
         */
        @SerializedName("tag")
        val tag: FilterKeywordsSetting? = null,
        /**
         * 股票标签
         */
        @SerializedName("stockTag")
        val stockTag: FilterKeywordsSetting? = null,
        /**
         * 作者id
         */
        @SerializedName("authorId")
        val authorId: FilterKeywordsSetting? = null,
        /**
         * 文章標題
         */
        @SerializedName("title")
        val title: FilterKeywordsSetting? = null,
        /**
         * 是否免费
         */
        @SerializedName("forFree")
        val forFree: Boolean? = null
    )

    /**
     * With no arguments this gives an empty keyword list and an empty operator string.
     */
    data class FilterKeywordsSetting(
        /**
         * 关键字
         */
        @SerializedName("keywords")
        val keywords: List<String> = listOf(),
        /**
         * 和关键字配对的运算符号
         */
        @SerializedName("operator")
        val operator: String = ""
    )
}
