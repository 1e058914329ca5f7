/*
 * Shows one stock's property row. The model's UI state is collected with lifecycle awareness, and
 * the model is asked to load data for the given stock id, so the row shows the default state until
 * that load updates it.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.property

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.common.view.stockinformation.property.data.StockPropertyParams
import com.privovio.publicfeature.ui.foundation.component.stockinformation.property.StockPropertyRow

@Composable
fun StockPropertyComponent(
    params: StockPropertyParams,
    model: StockPropertyModelDelegate,
    modifier: Modifier = Modifier,
) {
    val uiState = model.stockPropertyUiState.collectAsStateWithLifecycle()

    // initial
    LaunchedEffect(key1 = params.stockId) {
        // Keyed on the stock id, so a new id restarts the effect and triggers a fresh load, while
        // recomposition with the same id does not reload.
        model.initStockProperty(params.stockId)
    }

    StockPropertyRow(
        stockProperty = uiState.value.stockProperty,
        modifier = modifier,
    )
}
