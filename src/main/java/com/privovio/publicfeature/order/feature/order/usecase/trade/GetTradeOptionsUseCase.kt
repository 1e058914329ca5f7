/*
 * Contract for a source of trade permissions, emitted as a stream.
 */
package com.privovio.publicfeature.order.feature.order.usecase.trade

import kotlinx.coroutines.flow.Flow

interface GetTradeOptionsUseCase {
    operator fun invoke(): Flow<TradeOptions>
}
