/*
 * Shows the entrust board from the delegate's state flow, which is collected only while the
 * lifecycle is at least started, and ties the delegate's loading and clearing to this component.
 */
package com.privovio.publicfeature.feature.common.view.entrust

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.common.view.entrust.data.StockEntrustBoardParams
import com.privovio.publicfeature.ui.foundation.component.entrust.EntrustBoardView

@Composable
fun StockEntrustBoardComponent(
    params: StockEntrustBoardParams,
    model: StockEntrustBoardModelDelegate,
    modifier: Modifier = Modifier
) {
    val entrustBoardUiState by model.stockEntrustBoardUiState.collectAsStateWithLifecycle()
    EntrustBoardView(
        uiState = entrustBoardUiState,
        modifier = modifier
    )

    // Runs again whenever params changes by equality, so a new commodity reloads the board without
    // clearing it first.
    LaunchedEffect(key1 = params) {
        model.initStockEntrust(appCommodity = params.appCommodity)
    }
    // Keyed on Unit, so clearStockEntrust runs once, when the component leaves composition, not on
    // params changes.
    DisposableEffect(key1 = Unit) {
        onDispose {
            model.clearStockEntrust()
        }
    }
}
