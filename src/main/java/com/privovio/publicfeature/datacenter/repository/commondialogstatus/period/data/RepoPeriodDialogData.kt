package com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.data

/**
 * dialog data
 * @param dialogType 指定dialog type
 * @param status 指定dialog status
 */
data class RepoPeriodDialogData(
    val dialogType: RepoPeriodDialogType,
    val status: RepoPeriodDialogStatus
)
