/*
 * Holds a fixed lambda drawing RealtimePriceChangedView with three Doubles in an 80 by 60 dp box
 * on ColorFF252525.
 */
package com.privovio.publicfeature.ui.foundation.component.stockrealtimeList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

internal object RealtimePriceChangedViewSamples {
    /**
     * Passes 135.2, 16.5 and 3.4 positionally, so their meaning follows the parameter order of
     * RealtimePriceChangedView.
     */
    val realtimePriceChangedView: @Composable () -> Unit = {
        RealtimePriceChangedView(
            135.2 ,
            16.5 ,
            3.4 ,
            modifier = Modifier .width(80 .dp) .height(60 .dp) .background(ColorFF252525)
        )
    }
}
