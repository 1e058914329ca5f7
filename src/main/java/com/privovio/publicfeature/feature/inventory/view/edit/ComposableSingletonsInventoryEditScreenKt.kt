/*
 * Holds a single stored composable lambda. It renders InventoryEditMainView with a fixed
 * InventoryEditUiState built around one sample broker, so the view can be drawn without a view
 * model.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiAction
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState

internal object ComposableSingletonsInventoryEditScreenKt {
    @Suppress("ktlint")
    val `lambda$1959771272`: @Composable () -> Unit = @Composable {
        // Actions are sent to a remembered lambda that does nothing, so clicks and input here
        // change no state.
        InventoryEditMainView(
            InventoryEditUiState(
                broker = InventoryBrokerOption.Broker(
                    brokerId = "CM01",
                    title = "我的庫存股 1",
                    textFieldPlaceholderResId = "",
                    textFieldSupportResId = ""
                )
            ),
            remember { { _: InventoryEditUiAction -> } },
            0.dp
        )
    }
}
