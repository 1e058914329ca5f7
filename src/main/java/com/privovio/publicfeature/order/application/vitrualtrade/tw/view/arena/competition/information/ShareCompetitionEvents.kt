/*
 * Listens on a shared stream of arena information UI events and, for each share-competition event,
 * builds share text and passes it to redirectShare. Collecting a SharedFlow never completes
 * normally, so this call suspends until its coroutine is cancelled.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information

import android.content.Context
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaInformationUiEvent
import com.privovio.publicfeature.order.ext.redirectShare
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance

internal suspend fun collectShareCompetitionEvents(
    eventFlow: SharedFlow<ArenaInformationUiEvent>,
    context: Context
) {
    eventFlow.filterIsInstance<ArenaInformationUiEvent.ShareCompetition>()
        .collectLatest {
            // The content comes first and the short link goes on its own line, e.g. content "Join
            // now" and link "L" give "Join now\nL".
            val content = "${it.content}\n${it.shortLink}"
            context.redirectShare(it.competitionName, content)
        }
}
