/*
 * Returns every TradeOption constant, in declaration order, as a new array.
 */
package com.privovio.publicfeature.order.usecase.tradeoption

class GetAvailableTradeOptionUseCaseImpl : GetAvailableTradeOptionUseCase
{
    override suspend operator fun invoke(): Array<TradeOption>
    {
        return TradeOption.entries.toTypedArray()
    }
}
