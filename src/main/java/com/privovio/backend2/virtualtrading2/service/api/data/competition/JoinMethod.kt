/*
 * Models the two join methods as singleton subclasses of a sealed class.
 */
package com.privovio.backend2.virtualtrading2.service.api.data.competition

sealed class JoinMethod {
    object Freedom : JoinMethod()
    object Review : JoinMethod()

    companion object {
        /**
         * Codes 1 and 2 map; others yield null.
         */
        fun valueOf(value: Int): JoinMethod? {
            return when (value) {
                1 -> Freedom
                2 -> Review
                else -> null
            }
        }
    }
}
