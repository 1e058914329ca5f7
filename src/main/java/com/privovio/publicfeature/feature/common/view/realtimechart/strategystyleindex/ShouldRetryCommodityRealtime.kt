package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

// Retries the realtime request while fewer than 5 attempts have been made.
private suspend fun shouldRetryCommodityRealtime(
    cause: Throwable,
    attempt: Long
) = attempt < 5
