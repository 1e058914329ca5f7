/*
 * Composes the picker's top bar inside a ConstraintLayout scope: a centred title and a close icon,
 * pinned to the end edge, that calls onClose. After each composition a side effect snapshots the
 * scope's constraints and hands them, through TopBarConstraintSetUpdater, either to start and end
 * or to the channel.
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

@Composable
internal fun ConstraintLayoutScope.SelectCustomGroupTopBarContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    onClose: () -> Unit
) {
    contentTracker.value = Unit
    // Only an Unknown source is changed to Content; any other value already set is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }

    // Clears the scope's references so that createRefs below starts fresh on every recomposition.
    reset()

    val (textRef, imageRef) = createRefs()
    Text(
        text = "選擇自選股清單",
        modifier = Modifier.constrainAs(textRef) { centerTo(parent) },
        fontSize = 18.sp,
        color = LocalExtensionColorScheme.current.textAndIconPrimary
    )
    Icon(
        modifier = Modifier
            .size(30.dp)
            .clickable(onClick = onClose)
            .constrainAs(imageRef) {
                // The this qualifier is needed because the end parameter would otherwise shadow
                // the constraint anchor.
                this.end.linkTo(parent.end)
                centerVerticallyTo(parent)
            },
        imageVector = Icons.Default.Close,
        contentDescription = null,
        tint = LocalExtensionColorScheme.current.textAndIconTertiary,
    )

    // Reuses one updater while scope and channel stay the same; SideEffect runs it after every
    // successful composition.
    remember(this, channel) {
        TopBarConstraintSetUpdater(this, start, end, channel)
    }.let {
        SideEffect(effect = it)
    }
}
