package com.privovio.publicfeature.order.feature.home

enum class HomeBrokerage {
    Pocket,
    VirtualTrade,
    ArenaCompetition;

    companion object {
        /**
         * Default list keeps declaration order and leaves out ArenaCompetition.
         */
        fun getDefault() = entries.filterNot { it == ArenaCompetition }
    }
}
