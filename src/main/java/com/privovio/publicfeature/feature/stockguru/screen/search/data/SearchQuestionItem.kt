/*
 * Holds one search question and whether it has been tapped.
 */
package com.privovio.publicfeature.feature.stockguru.screen.search.data

internal data class SearchQuestionItem(
    val question: String = "",
    /**
     * 這個問題是否有被點過
     */
    val hasRead: Boolean = false
)
