/*
 * Immutable row model for one selectable group with its checked state.
 */
package com.privovio.cunstomgroup.view.addstock.data

data class Group(
    val id: String,
    val name: String,
    val isChecked: Boolean
)
