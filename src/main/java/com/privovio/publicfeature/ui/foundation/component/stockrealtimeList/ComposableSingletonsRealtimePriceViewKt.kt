/*
 * Keeps four fixed composable lambdas that each render RealtimePriceView in the same 80x60 dp box
 * on ColorFF252525 with a different mix of arguments, so each case of that view can be shown on
 * its own. The arguments are passed by position and follow the view's parameter order.
 */
package com.privovio.publicfeature.ui.foundation.component.stockrealtimeList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

object `ComposableSingletons$RealtimePriceViewKt` {

    /**
     * The first value equals the third (1157.4), and the last value is negative.
     */
    internal val `lambda$453675886`: @Composable () -> Unit = {
        RealtimePriceView(
            1157.4,
            1240.5,
            1157.4,
            -10.5,
            modifier = Modifier
                .width(80.dp)
                .height(60.dp)
                .background(color = ColorFF252525)
        )
    }
    /**
     * The first value (1235.7) lies between the second and third, and the last value is positive.
     */
    internal val `lambda$-1436583503`: @Composable () -> Unit = {
        RealtimePriceView(
            1235.7,
            1240.5,
            1157.4,
            5.5,
            modifier = Modifier
                .width(80.dp)
                .height(60.dp)
                .background(color = ColorFF252525)
        )
    }

    /**
     * The second and third arguments are null, so RealtimePriceView must accept nullable values in
     * those positions.
     */
    internal val `lambda$1462112705`: @Composable () -> Unit = {
        RealtimePriceView(
            1157.4,
            null,
            null,
            -10.5,
            modifier = Modifier
                .width(80.dp)
                .height(60.dp)
                .background(color = ColorFF252525)
        )
    }

    /**
     * The first value equals the second (1240.5), the reverse of the first case above.
     */
    internal val `lambda$1907169685`: @Composable () -> Unit = {
        RealtimePriceView(
            1240.5,
            1240.5,
            1157.4,
            9.85,
            modifier = Modifier
                .width(80.dp)
                .height(60.dp)
                .background(color = ColorFF252525)
        )
    }
}
