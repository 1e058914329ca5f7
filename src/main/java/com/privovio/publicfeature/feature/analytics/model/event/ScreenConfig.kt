package com.privovio.publicfeature.feature.analytics.model.event

import com.privovio.analytics.user.model.event.UserEvent

/**
 * # 螢幕配置事件 (Screen Config) - 系統事件
 *
 * ---
 *
 * ### 描述
 * 本事件負責記錄螢幕配置資訊。
 *
 * ---
 *
 * ### 事件
 *  - SYS_ScreenConfig_detected
 *
 * ---
 *
 * ### 參數
 *  - [ScreenWidth] 螢幕寬度
 *  - [ScreenHeight] 螢幕高度
 *  - [ScreenDpi] 螢幕 DPI
 *  - [FontScale] 字體縮放比例
 *  - [FontSizeCategory] 字體大小分級
 *  - [Orientation] 螢幕方向
 *  - [Posture] 裝置姿態
 *  - [IsMultiWindow] 是否為多視窗模式
 *
 */
sealed class ScreenConfig : UserEvent() {

    /**
     * Every parameter value is a String, so these constants are the only spelling of the allowed
     * values. Detected does not check its arguments, so callers must pass these exact strings.
     */
    companion object {
        // Orientation 可用值
        const val ORIENTATION_PORTRAIT = "portrait"
        const val ORIENTATION_LANDSCAPE = "landscape"

        // Posture 可用值
        const val POSTURE_FLAT = "flat"
        const val POSTURE_HALF_OPENED_TABLETOP = "half_opened_tabletop"
        const val POSTURE_HALF_OPENED_BOOK = "half_opened_book"
        /**
         * Despite its name, this belongs to the posture values and is listed among them for
         * Detected.posture.
         */
        const val SOURCE_UNAVAILABLE = "source_unavailable"

        // IsMultiWindow 可用值
        const val MULTI_WINDOW_TRUE = "true"
        /**
         * Booleans travel as "true"/"false" text because IsMultiWindow.value is a String.
         */
        const val MULTI_WINDOW_FALSE = "false"
    }

    /**
     * 螢幕配置事件（SYS_ScreenConfig_detected）
     *
     * @property screenWidth 螢幕寬度
     * @property screenHeight 螢幕高度
     * @property screenDpi 螢幕 DPI
     * @property fontScale 當前字體縮放倍率
     * @property fontSizeCategory 字體大小分級
     * @property orientation 螢幕方向 (portrait/landscape)
     * @property posture 裝置姿態 (flat/half_opened_tabletop/half_opened_book/source_unavailable)
     * @property isMultiWindow 是否為多視窗模式 (true/false)
     */
    data class Detected(
        val screenWidth: String,
        val screenHeight: String,
        val screenDpi: String,
        val fontScale: String,
        val fontSizeCategory: String,
        val orientation: String,
        val posture: String,
        val isMultiWindow: String,
    ) : ScreenConfig() {

        /**
         * This literal is the event name the event is logged under, matching
         * SYS_ScreenConfig_detected in the docs.
         */
        override val name: String
            get() = "SYS_ScreenConfig_detected"

        /**
         * Parameters are built from the constructor values here. copy() builds a new instance and
         * runs this block again, so the parameters always match the properties.
         */
        init {
            setParameters(
                Param.ScreenWidth(value = screenWidth),
                Param.ScreenHeight(value = screenHeight),
                Param.ScreenDpi(value = screenDpi),
                Param.FontScale(value = fontScale),
                Param.FontSizeCategory(value = fontSizeCategory),
                Param.Orientation(value = orientation),
                Param.Posture(value = posture),
                Param.IsMultiWindow(value = isMultiWindow),
            )
        }
    }

    /**
     * 參數定義
     */
    sealed class Param : UserEvent.Parameter {

        /** 螢幕寬度 */
        data class ScreenWidth(override val value: String) : Param() {
            /**
             * Each key is a fixed wire name; the Kotlin class name is not sent.
             */
            override val key: String
                get() = "screen_width"
        }

        /** 螢幕高度 */
        data class ScreenHeight(override val value: String) : Param() {
            override val key: String
                get() = "screen_height"
        }

        /** 螢幕 DPI */
        data class ScreenDpi(override val value: String) : Param() {
            override val key: String
                get() = "screen_dpi"
        }

        /** 字體縮放比例 */
        data class FontScale(override val value: String) : Param() {
            override val key: String
                get() = "font_scale"
        }

        /** 字體大小分級 */
        data class FontSizeCategory(override val value: String) : Param() {
            override val key: String
                get() = "font_size_category"
        }

        /** 螢幕方向 (portrait/landscape) */
        data class Orientation(override val value: String) : Param() {
            override val key: String
                get() = "orientation"
        }

        /** 裝置姿態 (flat/half_opened_tabletop/half_opened_book/source_unavailable) */
        data class Posture(override val value: String) : Param() {
            override val key: String
                get() = "posture"
        }

        /** 是否為多視窗模式 (true/false) */
        data class IsMultiWindow(override val value: String) : Param() {
            override val key: String
                get() = "is_multi_window"
        }
    }
}
