/*
 * Defines a closed set of message payloads, each subtype holding the fields of one message kind
 * under the JSON keys given by Gson's SerializedName. Because the hierarchy is sealed, a `when`
 * expression over RepoStockGuruMessage must cover every subtype, so adding one forces each such
 * `when` to be updated.
 */
package com.privovio.publicfeature.datacenter.model.stockguru.message

import com.privovio.publicfeature.datacenter.model.stockguru.message.data.RepoFocalPoint
import com.privovio.publicfeature.datacenter.model.stockguru.message.data.RepoNewsContent
import com.privovio.publicfeature.datacenter.model.stockguru.message.data.RepoPureText
import com.privovio.publicfeature.datacenter.model.stockguru.message.data.RepoStockGuruFluctuationSummary
import com.privovio.publicfeature.datacenter.model.stockguru.message.data.RepoStockGuruSimilarStock
import com.privovio.publicfeature.datacenter.model.stockguru.message.data.RepoStockSummary
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.response.RepoHoldingsSuggestions
import com.google.gson.annotations.SerializedName

sealed class RepoStockGuruMessage {

    /**
     * The stockSummaries key is shared with CustomGroupStockSummaries, which pairs it with a
     * single focalPoint rather than a focalPointList.
     */
    data class InventorySummary(
        @SerializedName("stockSummaries")
        val stockSummaries: List<RepoStockSummary>,

        @SerializedName("focalPointList")
        val focalPointList: List<RepoFocalPoint> = emptyList()
    ) : RepoStockGuruMessage()

    /**
     * Every property has a default, so Kotlin also emits a no-argument constructor for this class.
     */
    data class News(
        @SerializedName("newsList")
        val newsList: List<RepoNewsContent> = emptyList(),
    ) : RepoStockGuruMessage()

    /**
     * The property is named summary but maps to the stockFluctuationSummary key, so renaming the
     * property leaves the JSON unchanged, while editing the annotation string changes the key.
     */
    data class StockFluctuationSummary(
        @SerializedName("stockFluctuationSummary")
        val summary: RepoStockGuruFluctuationSummary
    ) : RepoStockGuruMessage()

    data class CustomGroupStockSummaries(
        @SerializedName("stockSummaries")
        val stockSummaries: List<RepoStockSummary>,

        @SerializedName("focalPoint")
        val focalPoint: RepoFocalPoint
    ) : RepoStockGuruMessage()

    data class TextWithImage(
        @SerializedName("responseText")
        val responseText: String,

        @SerializedName("imageUrl")
        val imageUrl: String,
    ) : RepoStockGuruMessage()

    data class Image(
        @SerializedName("imageUrl")
        val imageUrl: String,
    ) : RepoStockGuruMessage()

    data class PureText(
        @SerializedName("pureTextList")
        val pureTextList: List<RepoPureText>
    ) : RepoStockGuruMessage()

    data class SimilarStocksMessage(
        @SerializedName("similarStocks")
        val similarStocks: List<RepoStockGuruSimilarStock>
    ) : RepoStockGuruMessage()

    /**
     * A nested sealed level splits holdings suggestions into three states, so a `when` over it is
     * checked for exhaustiveness separately.
     */
    sealed class InventoryHoldsSuggestionsMessage : RepoStockGuruMessage() {
        // Only this state carries data, read from the holdingsSuggestions key into suggestions.
        data class Success(
            @SerializedName("holdingsSuggestions")
            val suggestions: RepoHoldingsSuggestions
        ) : InventoryHoldsSuggestionsMessage()

        data object Generating : InventoryHoldsSuggestionsMessage()

        data object Failure : InventoryHoldsSuggestionsMessage()
    }

    /**
     * A field-less singleton, so every None value is the same instance and equality is by
     * identity.
     */
    data object None : RepoStockGuruMessage()
}
