/*
 * Declares a callable that returns a Flow of OrderUpdate; implementations decide when it emits.
 */
package com.privovio.publicfeature.order.usecase.orderupdate

import kotlinx.coroutines.flow.Flow

interface GetRealtimeUpdateFlowUseCase {

    operator fun invoke(): Flow<OrderUpdate>
}
