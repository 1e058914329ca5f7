/*
 * Defines a closed set of eight stateless icon variants for chat messages and lets code in the
 * same module draw one of them at random, each with equal chance.
 */
package com.privovio.publicfeature.feature.aichat.view.icon.data

import kotlin.random.Random

sealed class AiChatMessageIcon {
    data object StandWave : AiChatMessageIcon()
    data object Bee : AiChatMessageIcon()
    data object EmptyNormal : AiChatMessageIcon()
    data object EmptySmile : AiChatMessageIcon()
    data object StarEyes : AiChatMessageIcon()
    data object Talk : AiChatMessageIcon()
    data object Wave : AiChatMessageIcon()
    data object Wink : AiChatMessageIcon()

    companion object {
        /**
         * Builds a new list on each call, and only variants listed here can be drawn, so a newly
         * added variant must also be added to this list.
         */
        private fun getAllIcons(): List<AiChatMessageIcon> = listOf(
            Bee,
            EmptyNormal,
            EmptySmile,
            StandWave,
            StarEyes,
            Talk,
            Wave,
            Wink
        )

        /**
         * Each draw is independent, so the same icon can come up twice in a row.
         */
        internal fun getRandomIcon(): AiChatMessageIcon = getAllIcons().random(Random.Default)
    }
}
