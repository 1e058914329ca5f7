/*
 * Turns a nullable integer into a task button style, where only a value equal to STYLE_DARK_BLUE
 * gives the dark blue style.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data

/**
 * 深色
 */
private const val STYLE_DARK_BLUE = 1

/**
 * 限制版方案任務按鈕風格
 */
enum class MemberUpperLimitTaskButtonStyle {
    /**
     * 淡藍色
     */
    LightBlue,

    /**
     * 深藍色
     */
    DarkBlue;

    companion object {
        /**
         * 依數值取得按鈕風格，非深色數值皆為淡藍色
         */
        fun from(value: Int?): MemberUpperLimitTaskButtonStyle {
            // Null also reaches the else branch, so from(null) and from(2) both return LightBlue.
            return when (value) {
                STYLE_DARK_BLUE -> DarkBlue
                else -> LightBlue
            }
        }
    }
}
