/*
 * Turns a stream of Compose interactions into click callbacks: only a press release calls the
 * callback.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.flow.FlowCollector

internal class InteractionClickCollector(private val onInputClick: () -> Unit) :
    FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // Presses, cancelled presses, focus and hover events fall through without a call, so one
        // tap gives exactly one callback.
        when (value) {
            is PressInteraction.Release -> {
                onInputClick()
            }
        }
    }
}
