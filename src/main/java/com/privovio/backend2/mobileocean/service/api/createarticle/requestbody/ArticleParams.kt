package com.privovio.backend2.mobileocean.service.api.createarticle.requestbody

import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * Posts the article to the club [articleChannelId] too when [isToClubPost].
 */
data class ArticleAppendClubParam(
    @SerializedName("ArticleChannelId")
    val articleChannelId: Long,
    @SerializedName("IsToClubPost")
    val isToClubPost: Boolean
)

/**
 * The article's boards, stock tags and images (sent as files).
 */
data class ArticleAppendParam(
    @SerializedName("Boards")
    val boards: List<Long>?,
    @SerializedName("StockTagList")
    val stockTagList: List<ArticleStockTag>?,
    @Transient
    val images: List<File>?
)

/**
 * A stock mentioned in the article and the author's view of it.
 */
data class ArticleStockTag(
    @SerializedName("StockId")
    val stockId: String,
    @SerializedName("Type")
    val type: StockTag
)

/**
 * The author's view of a tagged stock.
 */
enum class StockTag(val value: Int) {
    @SerializedName("0")
    None(0),
    @SerializedName("1")
    Bull(1),
    @SerializedName("-1")
    Bear(-1);

    companion object {
        /**
         * The view for a bull/bear value (1, -1); any other value is [None].
         */
        fun getType(value: Int): StockTag = entries.firstOrNull { it.value == value } ?: None
    }
}
