/*
 * Declares a suspend invoke that returns an array of trade options.
 */
package com.privovio.publicfeature.order.usecase.tradeoption

interface GetAvailableTradeOptionUseCase
{
    suspend operator fun invoke(): Array<TradeOption>
}
