package com.privovio.publicfeature.order

/**
 * 券商
 */
enum class Brokerage(val value: Int) {
    /**
     * Each entry carries an explicit value, independent of declaration order.
     */
    Pocket(0),
    VirtualTrade(1),
    ArenaCompetition(2)
}
