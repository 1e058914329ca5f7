/*
 * Closed set of three appearance modes, each printing its plain name.
 */
package com.privovio.publicfeature.domain.usecase.appearance.data

sealed class AppearanceMode {

    data object Light : AppearanceMode() {
        override fun toString(): String = "Light"
    }

    data object Dark : AppearanceMode() {
        override fun toString(): String = "Dark"
    }

    data object System : AppearanceMode() {
        override fun toString(): String = "System"
    }

    companion object {

        /**
         * This getter returns System on every read when no mode is chosen.
         */
        val default: AppearanceMode get() = System
    }
}
