package com.privovio.cunstomgroup.model.group.vo

/**
 * The group the server created: its number and name.
 */
data class AddCustomGroup(
    val docNo: String,
    val docName: String
)
