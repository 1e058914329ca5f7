/*
 * Maps numeric request ids to monitor strategies, falling back to BS.
 */
package com.privovio.findingbroker.repositoryusecase.monitor

/**
 * 監控策略 id
 */
enum class RepositoryMonitorStrategy(val requestId: Int) {
    BUY(5), SELL(6), BS(9);

    companion object {
        fun getById(requestId: Int): RepositoryMonitorStrategy {
            // Any id that matches no entry, such as 7, resolves to BS instead of failing.
            return values().find { it.requestId == requestId } ?: BS
        }
    }
}
