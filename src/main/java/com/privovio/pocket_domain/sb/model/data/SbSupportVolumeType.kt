/*
 * Two singleton supported volume types, enumerated by all.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbSupportVolumeType {
    object BoardLot: SbSupportVolumeType()
    object IncludeOddLot: SbSupportVolumeType()

    companion object {
        /**
         * Builds a new list on every read, so a new subclass must also be added here.
         */
        val all: List<SbSupportVolumeType>
            get() = listOf(BoardLot, IncludeOddLot)
    }
}
