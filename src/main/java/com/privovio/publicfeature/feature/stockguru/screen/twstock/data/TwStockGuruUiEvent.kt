/*
 * Models the two user actions the screen reports: submitting a follow-up question, or opening a
 * similar stock by id and name.
 */
package com.privovio.publicfeature.feature.stockguru.screen.twstock.data

sealed class TwStockGuruUiEvent {
    data class SubmitExtraQuestions(val userInput: String) : TwStockGuruUiEvent()
    data class LinkToSimilarStock(
        val stockId: String,
        val stockName: String,
    ) : TwStockGuruUiEvent()
}
