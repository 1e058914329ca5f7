/*
 * Supplies a bottom sheet slot content that draws nothing.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.runtime.Composable

@Suppress("ktlint")
public val basicBottomSheetEmptyContent: @Composable () -> Unit = {
}
