/*
 * Picks the brokerage to preselect from the given list, using the value last stored in
 * OrderSharedPreferences, and wraps the outcome in a Result.
 */
package com.privovio.publicfeature.order.usecase.internal.brokerage

import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.local.OrderSharedPreferences

class GetDefaultBrokerageUseCase(
    private val sharedPreferences: OrderSharedPreferences
) {

    operator fun invoke(
        brokerages: List<Brokerage>
    ): Result<Brokerage> {
        return runCatching {
            val lastStayBrokerageValue = sharedPreferences.lastStayBrokerageValue
            val isNotSet = lastStayBrokerageValue == NOT_SET_VALUE
            val hasCompetition = brokerages.contains(Brokerage.ArenaCompetition)
            // A stored -1 counts as unset, and then ArenaCompetition wins if the list offers it.
            if (isNotSet && hasCompetition) {
                Brokerage.ArenaCompetition
            } else {
                // An empty list makes first() throw, and runCatching returns that as a failure.
                brokerages.find { it.value == lastStayBrokerageValue } ?: brokerages.first()
            }
        }
    }

    companion object {
        private const val NOT_SET_VALUE = -1
    }
}
