/*
 * Holds the arena information screen state; the defaults give a Loading state with empty arena and
 * attendance objects.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data

import com.privovio.publicfeature.order.model.WorkingState

internal data class ArenaInformationUiState(
    val workingState: WorkingState = WorkingState.Loading,
    val arenaInformation: ArenaInformation = ArenaInformation(),
    val attendInformation: ArenaAttendInformation = ArenaAttendInformation(),
)
