/*
 * Exposes the current screen width in pixels for code running during composition.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

object Display {

    val width: Float
        /**
         * Converts the configuration's width from dp to pixels using the current density; 360 dp
         * at density 2 gives 720f.
         */
        @Composable get() = LocalConfiguration.current.run {
            LocalDensity.current.run { screenWidthDp.dp.toPx() }
        }
}
