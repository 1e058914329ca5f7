package com.privovio.publicfeature.order.model

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * Decorative icon: contentDescription is null, so accessibility services skip it.
 */
@Composable
fun SortImage(
    state: SortState,
    modifier: Modifier = Modifier
) {
    Image(
        painter = painterResource(id = state.resId),
        contentDescription = null,
        modifier = modifier
    )
}
