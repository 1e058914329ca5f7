/*
 * Limits unsubscribe calls with a shared atomic counter that a timer refills. Each canUnsubscribe
 * call takes one unit of the counter. A coroutine started at construction sets the counter back to
 * quotaPerInterval every intervalMillis.
 */
package com.privovio.data_additionalinformation.model

import androidx.annotation.VisibleForTesting
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A manager responsible for the unsubscribe quotas.
 */
internal class UnsubscribeQuotaManager(
    private val quotaPerInterval: Int = DEFAULT_QUOTA_PER_INTERNAL,
    val intervalMillis: Long = DEFAULT_INTERVAL_MILLIS,
    context: CoroutineContext = EmptyCoroutineContext
) {

    companion object {
        private const val DEFAULT_QUOTA_PER_INTERNAL = 10
        private const val DEFAULT_INTERVAL_MILLIS = 1000L
    }

    /**
     * The scope runs on the dispatcher in the given context, or Dispatchers.Default if there is
     * none, under a SupervisorJob that is a child of the context's Job, so cancelling that Job
     * also ends the refill loop.
     */
    private val scope = CoroutineScope(
        (context[ContinuationInterceptor] ?: Dispatchers.Default) +
                SupervisorJob(context[Job])
    )
    /**
     * getAndDecrement keeps counting below zero, so with a quota of 10, the eleventh call in one
     * interval returns false and leaves the counter at -1 until the next reset.
     */
    private val quota = AtomicInteger(quotaPerInterval)
    /**
     * The first refill comes one full interval after construction, not at once.
     */
    private val scheduleJob = scope.launch {
        while (isActive) {
            delay(intervalMillis)
            resetQuota()
        }
    }

    /**
     * Check is allow to unsubscribe.
     * @return true if quota is not empty, false otherwise.
     */
    fun canUnsubscribe(): Boolean = quota.getAndDecrement() > 0

    /**
     * Reset quota to configured value.
     */
    internal fun resetQuota() {
        quota.set(quotaPerInterval)
    }

    @VisibleForTesting
    internal fun getQuota(): Int {
        return quota.get()
    }

    @VisibleForTesting
    internal fun stopScheduleJob() {
        // Once cancelled, the quota is never refilled on its own again.
        scheduleJob.cancel()
    }

    @VisibleForTesting
    internal fun isScheduleJobActive(): Boolean {
        return scheduleJob.isActive
    }

}
