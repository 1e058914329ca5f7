/*
 * Models the guest entrance experiment outcome as a closed set of states, each fixing whether the
 * home and registry entrances are shown. Unassigned carries no experiment, while each group state
 * builds a GuestEntranceExperiment from its test name and its own group's rawValue. The four
 * groups cover every on/off pair: A shows both entrances, B only registry, C only home, and D
 * neither.
 */
package com.privovio.publicfeature.domain.usecase.guestentrance.data

import com.privovio.publicfeature.datacenter.repository.guestentrance.data.RepoGuestEntranceGroup

sealed class GuestEntranceExperimentState {
    /**
     * Null only for Unassigned; every group state always supplies one.
     */
    abstract val experiment: GuestEntranceExperiment?
    abstract val showHomeEntrance: Boolean
    abstract val showRegistryEntrance: Boolean

    /**
     * Has the same visibility as GroupA, so users without an assignment still see both entrances.
     */
    data object Unassigned : GuestEntranceExperimentState() {
        override val experiment: GuestEntranceExperiment? = null
        override val showHomeEntrance: Boolean = true
        override val showRegistryEntrance: Boolean = true
    }

    data class GroupA(val abTestName: String) : GuestEntranceExperimentState() {
        override val experiment = GuestEntranceExperiment(abTestName, RepoGuestEntranceGroup.A.rawValue)
        override val showHomeEntrance: Boolean = true
        override val showRegistryEntrance: Boolean = true
    }

    data class GroupB(val abTestName: String) : GuestEntranceExperimentState() {
        override val experiment = GuestEntranceExperiment(abTestName, RepoGuestEntranceGroup.B.rawValue)
        override val showHomeEntrance: Boolean = false
        override val showRegistryEntrance: Boolean = true
    }

    data class GroupC(val abTestName: String) : GuestEntranceExperimentState() {
        override val experiment = GuestEntranceExperiment(abTestName, RepoGuestEntranceGroup.C.rawValue)
        override val showHomeEntrance: Boolean = true
        override val showRegistryEntrance: Boolean = false
    }

    data class GroupD(val abTestName: String) : GuestEntranceExperimentState() {
        override val experiment = GuestEntranceExperiment(abTestName, RepoGuestEntranceGroup.D.rawValue)
        override val showHomeEntrance: Boolean = false
        override val showRegistryEntrance: Boolean = false
    }
}
