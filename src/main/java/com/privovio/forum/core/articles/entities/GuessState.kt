package com.privovio.forum.core.articles.entities

/**
 * A guess state for news content.
 */
enum class GuessState {
    /**
     * A none guess state.
     */
    NONE,

    /**
     * A bullish guess state.
     */
    BULL,

    /**
     * A bearish guess state.
     */
    BEAR
}
