/*
 * Shows a short toast for each submit-error event on the shared registration UI event flow. The
 * toast has a fixed failure prefix followed by the error's message.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration

import android.content.Context
import android.widget.Toast
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.data.ArenaCompetitionRegisterUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance

suspend fun CoroutineScope.handleSubmitError(
    uiEventFlow: SharedFlow<ArenaCompetitionRegisterUiEvent>,
    context: Context
) {
    // This suspends for as long as the flow is collected, because a SharedFlow never completes.
    uiEventFlow
        .filterIsInstance<ArenaCompetitionRegisterUiEvent.SubmitError>()
        .collectLatest {
            // If the throwable has no message, the string template shows the literal text null.
            Toast.makeText(context, "報名失敗！\n${it.throwable.message}", Toast.LENGTH_SHORT).show()
        }
}
