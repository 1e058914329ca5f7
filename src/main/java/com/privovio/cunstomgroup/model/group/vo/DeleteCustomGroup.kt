/*
 * Immutable value pairing a success flag with a docNo string; equality compares both.
 */
package com.privovio.cunstomgroup.model.group.vo

data class DeleteCustomGroup(
    val isTaskSuccess: Boolean,
    val docNo: String
)
