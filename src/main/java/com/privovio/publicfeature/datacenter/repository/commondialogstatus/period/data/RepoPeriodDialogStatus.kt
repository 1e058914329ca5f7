/*
 * Names the two display states of a period dialog and turns a stored status name back into one of
 * them.
 */
package com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.data

/**
 * dialog show status
 */
sealed class RepoPeriodDialogStatus(
    val statusName: String
) {

    /**
     * 已顯示
     */
    data object HasDisplayed : RepoPeriodDialogStatus("has_displayed")

    /**
     * 未顯示
     */
    data object HasNotDisplayed : RepoPeriodDialogStatus("has_not_displayed")

    /**
     * getByStatusName is internal, so only this module turns raw strings into a status.
     */
    companion object {
        /**
         * 取得dialog show status
         * @param statusName dialog show status name
         */
        internal fun getByStatusName(
            statusName: String?
        ): RepoPeriodDialogStatus {
            return when (statusName) {
                HasDisplayed.statusName -> {
                    HasDisplayed
                }

                HasNotDisplayed.statusName -> {
                    HasNotDisplayed
                }

                else -> {
                    // Null or unrecognized names, such as "HAS_DISPLAYED", read as
                    // HasNotDisplayed, so missing data lets the dialog count as not yet shown.
                    HasNotDisplayed
                }
            }
        }
    }
}
