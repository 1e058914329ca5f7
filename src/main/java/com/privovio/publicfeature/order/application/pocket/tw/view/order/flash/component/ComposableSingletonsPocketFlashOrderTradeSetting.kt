/*
 * Renders PocketFlashOrderTradeSetting with stock trading, every TradeOption entry offered and a
 * board-lot volume of 1, with all callbacks as no-ops. It sits centered in a fixed-size column. A
 * second lambda takes an inner text field and lays it out in a vertically centered row followed by
 * spacing.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.data.VolumeOption

object `ComposableSingletons$PocketFlashOrderTradeSettingKt` {
    /**
     * The innerTextField is invoked before the spacer, so the 8dp gap always falls on its trailing
     * side.
     */
    internal val `lambda$_380302917`: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            innerTextField()
            Spacer(Modifier.width(8.dp))
        }
    }

    /**
     * Size is applied before padding, so the 50dp top padding is taken from inside the 400dp box
     * rather than added to it.
     */
    internal val `lambda$_1964192533`: @Composable () -> Unit = {
        Column(
            modifier = Modifier.size(400.dp).padding(top = 50.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PocketFlashOrderTradeSetting(
                tradeOption = TradeOption.Stock,
                tradeOptionList = TradeOption.entries,
                volumeOption = VolumeOption.BoardLot(quantity = 1),
                onTradeOptionSelected = { },
                onBoardLotToShare = { },
                onOddLotToShare = { },
                onInputVolumeChange = { }
            )
        }
    }
}
