/*
 * Closed set of two sort directions with readable toString names and a fixed-order list.
 */
package com.privovio.publicfeature.domain.model.sort

/**
 * @hide
 */
sealed class SortDirection {
    data object Ascending : SortDirection() {
        override fun toString(): String = "Ascending"
    }
    data object Descending : SortDirection() {
        override fun toString(): String = "Descending"
    }

    companion object {
        /**
         * Built fresh on each access, Ascending first.
         */
        val entries: List<SortDirection>
            get() = listOf(Ascending, Descending)
    }
}
