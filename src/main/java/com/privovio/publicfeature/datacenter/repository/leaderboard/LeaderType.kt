/*
 * Selects a leaderboard kind, and each of the six variants carries how many entries to fetch.
 * Being data classes, two instances with the same kind and count compare equal.
 */
package com.privovio.publicfeature.datacenter.repository.leaderboard

sealed class LeaderType(
    open val fetchCount: Int
) {
    data class Growing(override val fetchCount: Int) : LeaderType(fetchCount)
    data class Falling(override val fetchCount: Int) : LeaderType(fetchCount)
    data class HitLimitUp(override val fetchCount: Int) : LeaderType(fetchCount)
    data class HitLimitDown(override val fetchCount: Int) : LeaderType(fetchCount)
    data class Volume(override val fetchCount: Int) : LeaderType(fetchCount)
    data class Value(override val fetchCount: Int) : LeaderType(fetchCount)
}
