/*
 * Dialog visibility flags and the extra-questions input text, which default to closed and empty.
 */
package com.privovio.publicfeature.feature.stockguru.view.data

data class StockGuruDialogState(
    val showingLawInfoDialog: Boolean = false,
    val showingExtraQuestionsDialog: Boolean = false,
    val extraQuestionsUserInput: String = "",
)
