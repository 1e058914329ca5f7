/*
 * Draws a drawable resource as an icon that calls the given callback when tapped, with clickable
 * added after any modifier the caller passes.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

@Composable
fun ButtonWithIcon(
    modifier: Modifier = Modifier,
    resourceId: Int,
    description: String = "",
    tint: Color = Color.White,
    onClick: () -> Unit,
) {
    // Tint defaults to white, so the drawable's own colors are replaced unless the caller passes
    // another tint.
    Icon(
        modifier = modifier
            .clickable(onClick = { onClick() }),
        painter = painterResource(id = resourceId),
        contentDescription = description,
        tint = tint,

    )
}
