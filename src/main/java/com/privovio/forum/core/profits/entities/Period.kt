/*
 * Closed set of the three statistics windows: 5, 20 and 60 days.
 */
package com.privovio.forum.core.profits.entities

sealed class Period {
    object Day5 : Period()
    object Day20 : Period()
    object Day60 : Period()
}
