/*
 * Two singleton subsisting types; all builds a new list, Rod then Gtd, on every read.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbSubsistingType {
    object Rod : SbSubsistingType()
    object Gtd : SbSubsistingType()

    companion object {
        val all: List<SbSubsistingType>
            get() = listOf(Rod, Gtd)
    }
}
