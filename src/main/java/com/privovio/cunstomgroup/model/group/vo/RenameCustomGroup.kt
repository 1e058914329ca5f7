/*
 * Immutable value holding a success flag, a docNo and a newName string.
 */
package com.privovio.cunstomgroup.model.group.vo

data class RenameCustomGroup(
    val isTaskSuccess: Boolean,
    val docNo: String,
    val newName: String
)
