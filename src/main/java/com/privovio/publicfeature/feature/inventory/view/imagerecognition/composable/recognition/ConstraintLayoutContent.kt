/*
 * Returns a composable lambda that draws the origin-share text above the editable remain-share
 * number inside a ConstraintLayout and reports the resulting constraints. Each run sets the
 * tracker, marks the composition source as content if it is still unknown, and clears the scope
 * before creating fresh refs. After composition, a SideEffect snapshots the container's
 * constraints. The first snapshot seeds both start and end. Later snapshots go to the channel for
 * processing.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionRecognitionResultField
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.extension.toNumberFormat

import kotlinx.coroutines.channels.Channel

/**
 * Content of the origin and remain share [ConstraintLayout].
 *
 * @param contentTracker Set to [Unit] on each composition of the content.
 */
fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    originShare: Long,
    remainShare: Long,
    remainShareTextFieldState: TextFieldState,
    remainShareInteractionSource: MutableInteractionSource,
    remainShareOutputTransformation: OutputTransformation?,
    remainShareIsFocused: State<Boolean>
) = @Composable {
    contentTracker.value = Unit
    // Only the first run can move the source away from Unknown. Any other value already set is
    // kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    scope.apply {
        // Clears refs and constraints from the previous run so the next createRefs and constrainAs
        // calls start fresh instead of adding to stale ones.
        reset()
        val (
            originAndRemainShareTitleRef,
            remainShareValueRef
        ) = createRefs()
        val remainShareBasicTextColor = LocalExtensionColorScheme.current.textAndIconDisable
        val originShareText = originShare.toNumberFormat(isInteger = true)
        val originAndRemainShareTextStyle = TextStyle(textAlign = TextAlign.End, lineHeight = 1.2.em)
        // Keyed on the color, so the same ColorProducer instance is reused across recompositions
        // until the theme color changes.
        val originAndRemainShareColor = remember(remainShareBasicTextColor) { ColorProducer { remainShareBasicTextColor } }
        BasicText(
            text = originShareText,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(originAndRemainShareTitleRef) {
                    // The qualifier is needed because the function parameter named end, a
                    // MutableState, would otherwise shadow the anchor of the constrain scope.
                    this.end.linkTo(remainShareValueRef.end)
                    // The title ends where the value ends and sits directly on the value's top
                    // edge.
                    bottom.linkTo(remainShareValueRef.top)
                }
                .padding(start = 4.dp, top = 4.dp, end = 4.dp),
            style = originAndRemainShareTextStyle,
            color = originAndRemainShareColor,
            autoSize = TextAutoSize.StepBased(minFontSize = 6.textDp, maxFontSize = 14.textDp)
        )
        ImageRecognitionRecognitionResultNumber(
            field = ImageRecognitionRecognitionResultField.OriginAndRemainShare,
            value = remainShare,
            textFieldState = remainShareTextFieldState,
            interactionSource = remainShareInteractionSource,
            focused = remainShareIsFocused.value,
            isError = false,
            modifier = Modifier
                .constrainAs(remainShareValueRef) {
                    // All four sides are linked to the parent, so the value is centered in both
                    // directions. The title's position follows from it.
                    this.start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    this.end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            outputTransformation = remainShareOutputTransformation
        )
        SideEffect {
            // Cloning takes a snapshot, so later reset and constraint calls on the live container
            // don't change a set that was already stored or sent.
            val set = RawConstraintSet(scope.containerObject.clone())
            // Both states are null only before the first SideEffect has run.
            if (start.value != null && end.value != null) {
                // Content constraints changed, send it to processor
                channel.trySend(set)
            } else {
                // Set initial values at the first composition
                start.value = set
                // End points to the same set object as start, so both hold identical constraints
                // until later changes arrive through the channel.
                end.value = start.value
            }
        }
    }
}
