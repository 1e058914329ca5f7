/*
 * Enum of the two prediction sides, Bull carrying 1 and Bear carrying -1, which Gson reads and
 * writes through DirectionTypeAdapter.
 */
package com.privovio.backend2.guessbullbear.service.api

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(DirectionTypeAdapter::class)
enum class Direction(
    val value: Int
) {
    Bull(1),
    Bear(-1)
}
