/*
 * Models the keep-screen-on setting as one of two singletons, and boolean and fromBoolean convert
 * in each direction, so fromBoolean(s.boolean) returns s.
 */
package com.privovio.publicfeature.domain.usecase.systemsettings.data

/**
 * 保持螢幕開啟事件
 *
 */
sealed class KeepScreenState {

    /**
     * 開啟
     *
     */
    data object On : KeepScreenState() {
        override val boolean: Boolean
            get() = true
    }

    /**
     * 關閉
     *
     */
    data object Off : KeepScreenState() {
        override val boolean: Boolean
            get() = false
    }

    /**
     * 取得boolean
     *
     */
    abstract val boolean: Boolean

    companion object {
        /**
         * Maps true to On and false to Off, and there is no third state.
         */
        fun fromBoolean(value: Boolean): KeepScreenState {
            return if (value) {
                On
            } else {
                Off
            }
        }
    }
}
