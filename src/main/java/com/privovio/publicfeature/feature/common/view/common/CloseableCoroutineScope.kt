/*
 * A coroutine scope that owners can close to cancel all its coroutines; by default a SupervisorJob
 * keeps one child's failure from cancelling its siblings, on the main dispatcher.
 */
package com.privovio.publicfeature.feature.common.view.common

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * CoroutineScope 可關閉版本
 *
 * @param context [CoroutineContext]
 */
class CloseableCoroutineScope(
    context: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate
) : Closeable, CoroutineScope {
    override val coroutineContext: CoroutineContext = context

    override fun close() {
        // Cancels the context's Job and its children; if the context has no Job, nothing is
        // cancelled.
        coroutineContext.cancel()
    }
}
