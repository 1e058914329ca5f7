/*
 * Names three simulated-return scenarios (conservative, stable, better) as a closed set of
 * singleton objects.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.calculation.data

/**
 * Being sealed, a when over this type covers every case without an else branch.
 */
sealed class SimulatedInvestmentResultsDataType {
    /**穩健*/
    object Conservative: SimulatedInvestmentResultsDataType()

    /***穩定*/
    object Stable: SimulatedInvestmentResultsDataType()

    /***優異*/
    object Better: SimulatedInvestmentResultsDataType()
}
