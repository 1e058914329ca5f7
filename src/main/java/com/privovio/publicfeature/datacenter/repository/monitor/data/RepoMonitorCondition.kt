package com.privovio.publicfeature.datacenter.repository.monitor.data

/**
 * The nested classes don't extend this sealed class; they are only grouped under it.
 */
sealed class RepoMonitorCondition {
    /**
     * 目標低於
     * 目標高於
     *
     * @param targetPrice 目標價
     */
    data class PriceCondition(
        val targetPrice: Double?
    )

    /**
     * 券商庫存低於
     * 券商庫存高於
     *
     * @param brokerId 券商id
     * @param targetQuantity 券商增減券商庫存
     */
    data class BrokerCondition(
        val brokerId: String,
        val targetQuantity: Int
    )
}
