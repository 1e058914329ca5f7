/*
 * Maps a config string to one of two backend choices, and any value that is not listed falls back
 * to MobileService.
 */
package com.privovio.publicfeature.datacenter.datasource.dtno.data

sealed class DtnoSourceType (val source: String) {

    data object MobileService : DtnoSourceType(source = "MobileService")

    data object DtnoV2 : DtnoSourceType(source = "DtnoV2")


    companion object {
        /**
         * A getter, so a new list is built on each access.
         */
        val all: List<DtnoSourceType>
            get() = listOf(MobileService, DtnoV2)

        fun fromString(source: String): DtnoSourceType {
            // An exact, case-sensitive match, so "dtnov2" or an empty string resolves to
            // MobileService.
            var type = all.find { it.source == source }
            if(type == null) {
                type = MobileService
            }
            return type
        }
    }
}
