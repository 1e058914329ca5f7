/*
 * Composes a top bar inside a ConstraintLayout scope: a fixed title and a 30 dp close icon that
 * calls onClose, each placed by its own constraint object. Every composition writes
 * contentTracker, marks the composition source as content if it is still unknown, and resets the
 * scope before creating two fresh refs. After each successful composition, a remembered
 * ApplyConstraintSetAction records the resulting constraints into start and end, or into the
 * channel.
 */
package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import kotlinx.coroutines.channels.Channel

private class TopBarConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onClose: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit

        // Only an Unknown source is replaced, so a source that was already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Resetting before createRefs keeps refs from the previous composition from piling up in
        // the scope.
        scope.reset()
        val (title, closeBtn) = scope.createRefs()

        Text(
            text = "選擇自選股清單",
            modifier = with(scope) { Modifier.constrainAs(title, TopBarTitleConstraint) },
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 18.sp
        )

        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            modifier = with(scope) {
                // Size comes before clickable, so the tap target is the 30 dp icon area.
                Modifier
                    .size(30.dp)
                    .clickable(onClick = onClose)
                    .constrainAs(closeBtn, TopBarCloseConstraint)
            },
            tint = LocalExtensionColorScheme.current.textAndIconTertiary
        )

        // SideEffect runs only after composition succeeds, so the snapshot is taken after both
        // constrainAs calls have recorded their constraints.
        SideEffect(
            remember(scope, channel) {
                ApplyConstraintSetAction(
                    scope = scope,
                    start = start,
                    end = end,
                    channel = channel
                )
            }
        )
    }
}
