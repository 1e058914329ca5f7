/*
 * Holds one store product as immutable data, with nested Condition, ExtraInfo and State types;
 * most fields are nullable, so readers must handle missing values.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.store

data class Product(
    val exchangeId: Long,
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
            val deepLink: String?,
            val gainProductId: Long?,
            val costPPoint: Long?
        )
    }

    /**
     * Only these three states exist, so a when over State can be exhaustive without an else
     * branch.
     */
    enum class State {
        ENABLE,
        UNABLE,
        OWNED
    }
}
