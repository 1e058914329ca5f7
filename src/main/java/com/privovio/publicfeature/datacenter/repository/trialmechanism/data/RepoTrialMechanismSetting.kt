/*
 * Bundles trial settings: an integer weight per event name, two keys, popup event names and an
 * optional close action.
 */
package com.privovio.publicfeature.datacenter.repository.trialmechanism.data

data class RepoTrialMechanismSetting(
    val eventWeights: Map<String, Int>,
    val guestTrialKey: String,
    val trialKey: String,
    val showPopupEventList: List<String>,
    val afterPopupCloseAction: String?
)
