/*
 * Reacts to each submit-success event on the shared registration UI event flow. It shows a short
 * confirmation toast and then runs the caller's callback.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration

import android.content.Context
import android.widget.Toast
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.data.ArenaCompetitionRegisterUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance

suspend fun CoroutineScope.handleSubmitSuccess(
    uiEventFlow: SharedFlow<ArenaCompetitionRegisterUiEvent>,
    context: Context,
    onSubmitSuccess: () -> Unit
) {
    // Like any SharedFlow collector, this never returns on its own. Only cancelling the calling
    // coroutine stops it.
    uiEventFlow
        .filterIsInstance<ArenaCompetitionRegisterUiEvent.SubmitSuccess>()
        .collectLatest {
            Toast.makeText(context, "報名成功！", Toast.LENGTH_SHORT).show()
            // This runs after show() has returned, so the toast is already queued when the
            // callback starts.
            onSubmitSuccess()
        }
}
