/*
 * Wraps an Int in a value class with a private constructor, so only the two companion constants
 * exist, and toString gives back each one's name.
 */
package com.privovio.publicfeature.marquee

@JvmInline
value class MarqueeAnimationMode private constructor(private val value: Int) {
    /**
     * The else branch is there because the when cannot be exhaustive over a value class.
     */
    override fun toString(): String = when (this) {
        Immediately -> "Immediately"
        WhileFocused -> "WhileFocused"
        else -> error("invalid value: $value")
    }

    companion object {

        /**
         * 圖像動效在元件被閱讀之後會立刻就執行
         */
        val Immediately = MarqueeAnimationMode(0)

        /**
         * 圖像動效只有在元件 focus 的時候才會執行
         */
        val WhileFocused = MarqueeAnimationMode(1)
    }
}
