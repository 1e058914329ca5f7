/*
 * Names the buttons a dialog can end with, plus None, and adds shorthand checks for Positive and
 * Negative.
 */
package com.privovio.findingbroker.view.login.dialog

enum class DialogAction {
    None,
    Positive,
    Negative,
    Neutral
}

fun DialogAction.isPositive(): Boolean = this == DialogAction.Positive

fun DialogAction.isNegative(): Boolean = this == DialogAction.Negative
