/*
 * Keeps two fixed composable button labels, each a 16sp medium-weight text from string resources.
 * The close label is always white, while the confirm label uses an unspecified color, so Text
 * falls back to the content color its button provides.
 */
package com.privovio.publicfeature.order.feature.disclaimer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.order.R

/**
 * Each lambda is created once as a property of this object, so every caller shares the same
 * instance instead of building a new lambda on each recomposition.
 */
@Suppress("unused")
object ComposableSingletonsDisclaimerScreenKt {
    /**
     * Content of the close button.
     */
    internal val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.pocket_close),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }

    /**
     * Content of the confirm button.
     */
    internal val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.order_confirm2),
            color = Color.Unspecified,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
