/*
 * Result holder carrying only whether an inventory upload was approved.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.uploadapproval.data

data class RepoInventoryUploadApprovalRes(
    val isApproved: Boolean,
)
