/*
 * Lists the numeric keypad keys with their display text, in the order the entries are declared.
 */
package com.privovio.publicfeature.ui.foundation.component.keyboard.data

/**
 * 數字鍵盤
 *
 * @property label UI顯示文字
 */
enum class NumberButton(val label: String) {
    ONE("1"),
    TWO("2"),
    THREE("3"),
    FOUR("4"),
    FIVE("5"),
    SIX("6"),
    SEVEN("7"),
    EIGHT("8"),
    NINE("9"),
    DOT(label = "."),
    ZERO("0"),
    BACKSPACE(label = "⌫");

    companion object {
        /**
         * Matches the constant name exactly, such as "DOT" rather than the label "."; returns null
         * when no entry matches.
         */
        fun getByName(name: String): NumberButton? {
            return entries.firstOrNull { it.name == name }
        }
    }
}
