package com.privovio.application_user_behavior.model.appsetid

import com.privovio.domain_user_behavior.extension.rethrowIfCancelled
import com.privovio.domain_user_behavior.usecase.appsetid.RefreshAppSetIdUseCase

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Drives [RefreshAppSetIdUseCase].
 *
 * Idempotent: [start] is a no-op while a start round is already running, and [stop] cancels any
 * in-flight round.
 *
 * Never surfaces failures to the app: refresh is fire-and-forget. Cancellation still propagates.
 *
 * @param refreshAppSetIdUseCase Performs one AppSetId acquisition.
 * @param coroutineScope The scope acquisition rounds are launched in.
 */
internal class AppSetIdAcquisitionController(
    private val refreshAppSetIdUseCase: RefreshAppSetIdUseCase,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Volatile so start(), stop() and isRoundInProgress() see the latest Job when called from
     * different threads.
     */
    @Volatile
    private var round: Job? = null

    internal fun isRoundInProgress(): Boolean = round?.isActive == true

    /**
     * Start (or no-op if already running) an AppSetId acquisition round. Non-fatal: refresh
     * failures are swallowed; never throws.
     */
    fun start() {
        // The check and the assignment are separate steps, so a round counts as running only while
        // its Job is active. A finished or cancelled round lets the next start() launch again.
        if (isRoundInProgress()) return
        round = coroutineScope.launch(
            context = CoroutineName(COROUTINE_NAME),
        ) {
            // Any refresh failure is kept inside the Result. A CancellationException is rethrown
            // so that stop() still ends the coroutine.
            runCatching { refreshAppSetIdUseCase() }.rethrowIfCancelled()
        }
    }

    /** Cancel any in-flight acquisition. Idempotent. */
    fun stop() {
        // Cancelling a finished Job does nothing, and round is never reset to null.
        round?.cancel()
    }

    private companion object {
        const val COROUTINE_NAME = "AppSetIdAcquisition"
    }
}
