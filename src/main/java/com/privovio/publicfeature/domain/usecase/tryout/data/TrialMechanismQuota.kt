/*
 * Data holder for a trial event: whether trial authorization applies and whether to show a popup.
 */
package com.privovio.publicfeature.domain.usecase.tryout.data

data class TrialMechanismQuota(
    val eventName: String,
    val hasTrialAuth : Boolean,
    val shouldShowPopup : Boolean
)
