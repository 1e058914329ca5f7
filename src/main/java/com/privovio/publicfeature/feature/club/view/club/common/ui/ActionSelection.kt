/*
 * Holds a text message and the icon painter shown with it as one value.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.ui.graphics.painter.Painter

data class ActionSelection(
    val message: String,
    val icon: Painter,
)
