package com.privovio.findingbroker.view.statisticalperiod

/**
 * The statistics period of the broker pages; bundles keep it by [name].
 */
enum class StatisticalPeriod {
    ONE;

    companion object {
        val default: StatisticalPeriod get() = ONE
    }
}
