/*
 * Defines the four font sizes, each with a scale ratio from 1.0 to 1.8, plus Standard as the
 * default.
 */
package com.privovio.publicfeature.domain.usecase.fontscale.data

sealed class AppFontSize(val ratio: Float) {
    data object Standard : AppFontSize(1.0f)
    data object Medium : AppFontSize(1.2f)
    data object Large : AppFontSize(1.5f)
    data object ExtraLarge : AppFontSize(1.8f)

    companion object {
        val default: AppFontSize
            get() = Standard

        /**
         * Builds a new list on each access, ordered from smallest to largest ratio.
         */
        val entries: List<AppFontSize>
            get() = listOf(
                Standard,
                Medium,
                Large,
                ExtraLarge,
            )
    }
}
