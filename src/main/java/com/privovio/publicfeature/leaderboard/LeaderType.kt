/*
 * Lists the leaderboard categories a caller can request. Each variant carries only a fetch count,
 * and because they are data classes, two requests of the same kind and count compare equal.
 */
package com.privovio.publicfeature.leaderboard

sealed class LeaderType(open val fetchCount: Int) {
    data class Value(
        override val fetchCount: Int
    ) : LeaderType(fetchCount)

    data class Volume(
        override val fetchCount: Int
    ) : LeaderType(fetchCount)

    data class HitLimitUp(
        override val fetchCount: Int
    ) : LeaderType(fetchCount)

    data class HitLimitDown(
        override val fetchCount: Int
    ) : LeaderType(fetchCount)

    data class Growing(
        override val fetchCount: Int
    ) : LeaderType(fetchCount)

    data class Falling(
        override val fetchCount: Int
    ) : LeaderType(fetchCount)
}
