/*
 * Four fixed lambdas draw RealtimePriceView in the same 80 by 60 dp box on ColorFF252525, each
 * with four positional values.
 */
package com.privovio.publicfeature.ui.foundation.component.stockrealtimeList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

internal object RealtimePriceViewSamples {
    /**
     * Named unchanged; the first value, 1235.7, lies between the second and third, 1240.5 and
     * 1157.4.
     */
    val realtimePriceViewUnchanged: @Composable () -> Unit = {
        RealtimePriceView(
            1235.7 ,
            1240.5 ,
            1157.4 ,
            5.5 ,
            modifier = Modifier .width(80 .dp) .height(60 .dp) .background(ColorFF252525)
        )
    }

    /**
     * Named up: the first value equals the second, 1240.5.
     */
    val realtimePriceViewUp: @Composable () -> Unit = {
        RealtimePriceView(
            1240.5 ,
            1240.5 ,
            1157.4 ,
            9.85 ,
            modifier = Modifier .width(80 .dp) .height(60 .dp) .background(ColorFF252525)
        )
    }

    /**
     * Named down: the first value equals the third, 1157.4, with a negative fourth value.
     */
    val realtimePriceViewDown: @Composable () -> Unit = {
        RealtimePriceView(
            1157.4 ,
            1240.5 ,
            1157.4 ,
            -10.5 ,
            modifier = Modifier .width(80 .dp) .height(60 .dp) .background(ColorFF252525)
        )
    }

    /**
     * Second and third values null, the first and fourth as in the down case.
     */
    val realtimePriceViewNoPrevious: @Composable () -> Unit = {
        RealtimePriceView(
            1157.4 ,
            null ,
            null ,
            -10.5 ,
            modifier = Modifier .width(80 .dp) .height(60 .dp) .background(ColorFF252525)
        )
    }
}
