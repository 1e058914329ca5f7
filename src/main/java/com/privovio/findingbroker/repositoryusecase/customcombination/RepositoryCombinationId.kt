package com.privovio.findingbroker.repositoryusecase.customcombination

/** One stock and broker pair as a custom combination group keeps it. */
data class RepositoryCombinationId(val stockId: String, val brokerId: String)
