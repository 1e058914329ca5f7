/*
 * Resets the forum session by running a lambda on the compute dispatcher, so what is actually
 * cleared is decided wherever this repository is constructed.
 */
package com.privovio.publicfeature.datacenter.repository.forum

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

class ForumSessionRepositoryImpl(
    private val resetScope: () -> Unit,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ForumSessionRepository {

    override suspend fun reset() {
        withContext(dispatcherProvider.compute()) {
            resetScope()
        }
    }
}
