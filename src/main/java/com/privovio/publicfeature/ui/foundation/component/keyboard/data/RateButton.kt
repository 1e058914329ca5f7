/*
 * Lists the value-adjusting buttons, each pairing its display text with a signed fractional rate,
 * so +5% carries 0.05 and -10% carries -0.1.
 */
package com.privovio.publicfeature.ui.foundation.component.keyboard.data

/**
 * 調整數值按鈕
 *
 * @property label UI顯示文字
 * @property rate 比率
 */
enum class RateButton(val label: String, val rate: Double) {
    PLUS_10(label = "+10%", rate = 0.1),
    PLUS_5(label = "+5%", rate = 0.05),
    MINUS_5(label = "-5%", rate = -0.05),
    MINUS_10(label = "-10%", rate = -0.1);

    companion object {
        /**
         * Matches the constant name, such as "PLUS_5" rather than the label "+5%"; unknown names
         * give null.
         */
        fun getByName(name: String): RateButton? {
            return entries.firstOrNull { it.name == name }
        }
    }
}
