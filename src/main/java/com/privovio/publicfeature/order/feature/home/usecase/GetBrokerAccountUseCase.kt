/*
 * Use-case contract that streams a BrokerAccount as a Flow whose values may be null.
 */
package com.privovio.publicfeature.order.feature.home.usecase

import kotlinx.coroutines.flow.Flow

interface GetBrokerAccountUseCase {
    /**
     * Get [BrokerAccount]
     */
    operator fun invoke(): Flow<BrokerAccount?>
}
