@file:JvmName("DialogActionKt")

package com.privovio.findingbroker.view.login.dialog

/**
 * Neutral and None count as neither positive nor negative here.
 */
fun DialogAction.isPositive(): Boolean = this == DialogAction.Positive

fun DialogAction.isNegative(): Boolean = this == DialogAction.Negative
