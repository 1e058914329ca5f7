package com.privovio.publicfeature.ui.foundation.component.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Top bar with up to two slots on each side and one in the middle. The middle slot is centred on
 * the full width, whatever the side slots hold; leftFirst sits nearest the start edge and
 * rightFirst nearest the end edge.
 */
@Composable
fun FiveSlotBar(
    modifier: Modifier = Modifier,
    content: FiveSlotBarBuilder.() -> Unit,
) {
    val bar = FiveSlotBarBuilder().apply(content)
    Box(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart).padding(start = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            bar.leftFirst()
            bar.leftSecond()
        }
        Box(modifier = Modifier.align(Alignment.Center)) { bar.center() }
        Row(
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            bar.rightSecond()
            bar.rightFirst()
        }
    }
}

/**
 * Top bar with one slot at each side and one centred on the full width.
 */
@Composable
fun ThreeSlotBar(
    modifier: Modifier = Modifier,
    content: ThreeSlotBarBuilder.() -> Unit,
) {
    val bar = ThreeSlotBarBuilder().apply(content)
    Box(modifier = modifier.fillMaxWidth()) {
        Box(modifier = Modifier.align(Alignment.CenterStart).padding(start = 8.dp)) { bar.leftFirst() }
        Box(modifier = Modifier.align(Alignment.Center)) { bar.center() }
        Box(modifier = Modifier.align(Alignment.CenterEnd).padding(end = 8.dp)) { bar.rightFirst() }
    }
}
