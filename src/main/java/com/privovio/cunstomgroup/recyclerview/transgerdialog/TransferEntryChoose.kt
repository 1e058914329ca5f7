/*
 * Selection state of one transfer entry; only isSelected can change after creation.
 */
package com.privovio.cunstomgroup.recyclerview.transgerdialog

data class TransferEntryChoose(
    val docNo: String,
    val groupName: String,
    var isSelected: Boolean,
    val canSelect: Boolean,
    val isFrom: Boolean
    )
