/*
 * Carries one event's trial-access flag and whether a popup should show.
 */
package com.privovio.publicfeature.datacenter.repository.trialmechanism.data

data class RepoTrialMechanismQuota(
    val eventName: String,
    val hasTrialAuth: Boolean,
    val shouldShowPopup: Boolean
)
