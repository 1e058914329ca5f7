package com.privovio.publicfeature.datacenter.repository.appauthorization

import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.appauthorization.data.AuthorizationStatus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Implementation of [AppAuthorizationRepository] that manages app authorization status
 *
 * It encapsulates the logic for:
 * - Checking user authorization status against the backend
 * - Caching authorization state to avoid unnecessary API calls
 * - Emitting authorization state changes through a SharedFlow for reactive UI updates
 * - Ensuring thread-safe access to authorization state
 *
 * The repository uses a cache-first strategy while
 * still allowing fresh data to be fetched when needed.
 *
 * @property authorizationWeb Service for communicating with the authorization backend
 * @property backend2Manager Manager for backend configuration and authentication
 * @property dispatcherProvider Provides coroutine dispatchers for different thread pools
 */
internal class AppAuthorizationRepositoryImpl(
    private val authorizationWeb: AuthorizationWeb,
    private val backend2Manager: GlobalBackend2Manager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AppAuthorizationRepository {

    /**
     * Mutex for synchronizing authorization operations
     *
     * Ensures only one coroutine can execute authorization operations at a time
     * to prevent race conditions and maintain consistency during updates.
     */
    private val authorizationMutex = Mutex()

    /**
     * SharedFlow that broadcasts authorization status changes
     *
     * Key Configuration:
     * - replay = 1: Caches the latest authorization status for new subscribers
     * - BufferOverflow.DROP_OLDEST: Drops older values if buffer is full
     *
     * This ensures:
     * 1. New collectors immediately receive the current authorization state
     * 2. All collectors are notified of authorization changes
     * 3. The latest authorization state is always available
     * 4. Memory usage remains bounded
     */
    private val authorizationStatusFlow = MutableSharedFlow<AuthorizationStatus>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Returns a Flow that emits authorization status changes
     *
     * Collectors will:
     * 1. Immediately receive the most recent authorization status (replay = 1)
     * 2. Be notified of any subsequent authorization changes
     * 3. Continue receiving updates until the collector is cancelled
     *
     * @return Flow<AuthorizationStatus> Stream of authorization status updates
     */
    override val currentAuthorizationFlow: Flow<AuthorizationStatus> get() {
        // Until the first status is emitted, the replay cache is empty, so collectors receive
        // nothing at first. After a reset, new collectors again wait for the next emit.
        return authorizationStatusFlow
    }

    /**
     * Retrieves the current authorization status
     *
     * Implements a caching strategy:
     * 1. First checks if a cached value exists and can be reused
     * 2. Only performs network requests when necessary
     * 3. Uses a mutex to prevent concurrent server requests
     * 4. Updates the cached value after successful server checks
     *
     * The method handles two main scenarios:
     * - Cache-first mode: Returns cached value if available and fetchFromServer=false
     * - Server-check mode: Fetches fresh data from server if fetchFromServer=true
     *
     * @param fetchFromServer When true, always checks with server; when false, may use cache
     * @return Result containing the current authorization status or an error
     */
    override suspend fun getAuthorization(fetchFromServer: Boolean): Result<AuthorizationStatus> {
        return withContext(dispatcherProvider.io()) {
            // Failures from the backend calls come back as a failed Result instead of being thrown
            // to the caller.
            runCatching {
                // This check runs outside the mutex. Two callers that both see an empty cache each
                // make their own server request, one after the other.
                val isCacheEmpty = authorizationStatusFlow.replayCache.isEmpty()

                // Return cached value if available and server check is not required
                if (fetchFromServer.not() && isCacheEmpty.not()) {
                    // The replay cache was non-empty when checked, so first() returns the replayed
                    // status without waiting for a new emission.
                    authorizationStatusFlow.first()
                } else {
                    // Server checks and updateAuthorization share this lock. An update made during
                    // a check is applied after that check emits, so the update is the value left
                    // cached.
                    authorizationMutex.withLock {
                        val appId = backend2Manager.appId
                        val authorized = authorizationWeb.hasAuth(
                            type = Type.MOBILE_PAID,
                            appId = appId
                        ).getOrThrow()

                        // A null hasAuthorization is treated as unauthorized and yields Civilian.
                        val status = if (authorized.hasAuthorization == true) {
                            // The expiry is requested only for authorized users. If either call
                            // fails, getOrThrow throws inside runCatching, nothing is emitted, and
                            // the previous cache stays.
                            val expiredTime = authorizationWeb.getExpiredTime(
                                type = Type.MOBILE_PAID,
                                appId = appId
                            ).getOrThrow()
                            AuthorizationStatus.Vip1(expiredTime.expiredTime)
                        } else {
                            AuthorizationStatus.Civilian
                        }

                        // Update cache with fresh data
                        authorizationStatusFlow.emit(status)
                        // The caller gets the same status that was just emitted, not a later one
                        // from another writer.
                        status
                    }
                }
            }
        }
    }

    /**
     * Updates the cached authorization status
     *
     * Special behavior:
     * - When authorizationStatus is null: Resets the cache, forcing next getAuthorization() call to fetch from server
     * - Otherwise: Updates the cache with the provided value
     *
     * @param authorizationStatus The new status to cache, or null to reset the cache
     */
    override suspend fun updateAuthorization(authorizationStatus: AuthorizationStatus?) {
        withContext(dispatcherProvider.io()) {
            authorizationMutex.withLock {
                // Null clears the replay cache, so the next getAuthorization(false) sees an empty
                // cache and queries the server.
                if (authorizationStatus == null) {
                    // Reset cache, forcing next getAuthorization() to fetch from server
                    authorizationStatusFlow.resetReplayCache()
                } else {
                    // Update cache with provided status
                    authorizationStatusFlow.emit(authorizationStatus)
                }
            }
        }
    }
}
