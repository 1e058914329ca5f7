package com.privovio.publicfeature.feature.inventory.view.incomestatement

/**
 * Keep retrying while fewer than three attempts have been made, regardless of cause,
 * before the failure reaches [PipelineFailureHandler].
 */
private class RetryPredicate {
    /**
     * The cause is ignored. Attempts 0, 1 and 2 retry, and attempt 3 stops.
     */
    suspend operator fun invoke(cause: Throwable, attempt: Long): Boolean = attempt < 3
}
