/*
 * Supplies a brokerage-dependent color to Compose content: the OrderTheme function builds
 * OrderColors from the given brokerage and provides them, and OrderTheme.colors reads them back
 * anywhere inside that content.
 */
package com.privovio.publicfeature.order.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.getColor

object OrderTheme {
    val colors: OrderColors
        @Composable
        get() = LocalOrderColors.current
}

/**
 * Read outside any OrderTheme provider, this default gives a brokerage color of Color.Unspecified.
 */
val LocalOrderColors = staticCompositionLocalOf<OrderColors> {
    OrderColors(
        brokerageColor = Color.Unspecified
    )
}

/**
 * 依券商提供對應的顏色
 * */
@Composable
fun OrderTheme(
    brokerage: Brokerage,
    content: @Composable () -> Unit
) {
    val colors = OrderColors(
        brokerageColor = brokerage.getColor()
    )

    CompositionLocalProvider(
        value = LocalOrderColors provides colors,
        content = content
    )
}
