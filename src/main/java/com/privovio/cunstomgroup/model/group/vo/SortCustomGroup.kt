/*
 * Immutable value holding a success flag and an ordered list of docNo strings.
 */
package com.privovio.cunstomgroup.model.group.vo

data class SortCustomGroup(
    val isTaskSuccess: Boolean,
    val docNos: List<String>
)
