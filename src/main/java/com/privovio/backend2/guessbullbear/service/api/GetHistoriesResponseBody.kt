/*
 * Gson-mapped response for prediction history, holding an optional summary, a hasNext flag and a
 * list of per-round items whose direction is read as a Direction.
 */
package com.privovio.backend2.guessbullbear.service.api

import com.google.gson.annotations.SerializedName

/**
 * Every field and list element is nullable, so missing JSON keys become null and callers must
 * check them.
 */
internal data class GetHistoriesResponseBody(
    @SerializedName("summary")
    val summary: Summary?,
    @SerializedName("hasNext")
    val hasNext: Boolean?,
    @SerializedName("items")
    val items: List<Item?>?
) {
    /**
     * The accuracy arrives as a String, not a number.
     */
    data class Summary(
        @SerializedName("totalCorrectCount")
        val totalCorrectCount: Int?,
        @SerializedName("accuracy")
        val accuracy: String?
    )

    data class Item(
        @SerializedName("predictionTime")
        val predictionTime: Long?,
        @SerializedName("predictionDirection")
        val predictionDirection: Direction?,
        @SerializedName("isWinner")
        val isWinner: Boolean?
    )
}
