/*
 * Pairs an A/B test name with the assigned group's raw value.
 */
package com.privovio.publicfeature.domain.usecase.guestentrance.data

data class GuestEntranceExperiment(
    val abTestName: String,
    val abGroup: String
)
