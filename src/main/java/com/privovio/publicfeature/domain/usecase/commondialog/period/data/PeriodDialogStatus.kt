/*
 * Mirrors the repository's dialog status as a domain sealed class, with internal companion
 * extensions converting each value one-to-one in both directions.
 */
package com.privovio.publicfeature.domain.usecase.commondialog.period.data

import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.data.RepoPeriodDialogStatus

/**
 * Period dialog status
 */
sealed class PeriodDialogStatus {

    data object HasNotDisplayed : PeriodDialogStatus()
    data object HasDisplayed : PeriodDialogStatus()

    companion object {

        internal fun RepoPeriodDialogStatus.toUseCaseStatus(): PeriodDialogStatus {
            return when (this) {
                RepoPeriodDialogStatus.HasNotDisplayed -> HasNotDisplayed
                RepoPeriodDialogStatus.HasDisplayed -> HasDisplayed
            }
        }

        /**
         * The when has no else branch, so a new subtype stops compilation until it is mapped here.
         */
        internal fun PeriodDialogStatus.toRepoStatus(): RepoPeriodDialogStatus {
            return when (this) {
                is HasNotDisplayed -> RepoPeriodDialogStatus.HasNotDisplayed
                is HasDisplayed -> RepoPeriodDialogStatus.HasDisplayed
            }
        }
    }
}
