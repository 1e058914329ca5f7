/*
 * Closed set of two data sources, Reserve and Normal, enumerated by the companion list.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbDataSource {

    object Reserve : SbDataSource()

    object Normal : SbDataSource()

    companion object {
        val all: List<SbDataSource>
            get() = listOf(
                Reserve, Normal
            )
    }
}
