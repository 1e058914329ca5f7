/*
 * Pairs a text color with a background color for one UI state.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor

import androidx.compose.ui.graphics.Color

internal data class UiStateParameter(val textColor: Color, val backgroundColor: Color)
