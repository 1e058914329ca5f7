package com.privovio.publicfeature.feature.common.view.stockinformation.property.data

import com.privovio.publicfeature.ui.foundation.component.stockinformation.property.data.StockProperty

/**
 * The ui state of [StockPropertyComponent]
 *
 * @property stockProperty
 */
data class StockPropertyUiState(
    val stockProperty: StockProperty = StockProperty("", "")
)
