/*
 * Composable lambda that takes an Int and passes it straight to ForumImageContentPlaceholder.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable

@Suppress("ktlint")
@JvmField
val lambdaMinus212901419: @Composable (Int) -> Unit = @Composable { it: Int ->
    ForumImageContentPlaceholder(it)
}
