/*
 * Plain data model of a product record, with Condition and ExtraInfo grouping nested values and
 * State as a three-value enum; data classes supply equality, hashing and copy() from their
 * properties.
 */
package com.privovio.publicfeature.domain.model.data

/**
 * Condition, extraInfo and state are the only non-null properties, so every instance must carry
 * them.
 */
data class PPointProduct(
    val exchangeId: Long?,
    val bonus: Int?,
    val name: String?,
    val imageLink: String?,
    val productLink: String?,
    val condition: Condition,
    val extraInfo: ExtraInfo,
    val lastExchangeTime: Long?,
    val state: State
) {
    data class Condition(
        val loginDaysPerMonth: Int?,
        val reacquireDays: Int?,
        val supportVersion: String?
    )

    data class ExtraInfo(
        val order: Int?,
        val gainAlertInfo: GainAlertInfo?
    ) {
        data class GainAlertInfo(
            val title: String?,
            val message: String?,
            val confirmTitle: String?,
            val deepLink: String?
        )
    }

    enum class State {
        ENABLE, UNABLE, OWNED
    }
}
