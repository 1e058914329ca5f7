/*
 * UI state holding a single image URL, which defaults to an empty string.
 */
package com.privovio.publicfeature.feature.common.view.image.data

internal data class StockQuarterTrendImageUiState(
    val imageUrl: String = ""
)
