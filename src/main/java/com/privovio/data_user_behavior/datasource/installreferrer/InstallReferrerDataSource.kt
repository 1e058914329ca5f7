/*
 * Reads the app's install referrer through the Play InstallReferrerClient and maps it into an
 * InstallReferrer inside a Result. getInstallReferrer moves to the IO dispatcher and takes a
 * mutex. If the client is not ready, it connects through startConnection under a 30-second
 * timeout, then reads the referrer details. Non-OK setup codes from the listener become
 * InstallReferrerException, using a "code, NAME" message built by formatErrorMessage. release ends
 * the connection on the same client that every call shares.
 */
package com.privovio.data_user_behavior.datasource.installreferrer

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_user_behavior.datasource.installreferrer.data.InstallReferrer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class InstallReferrerDataSource(
    context: Context,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Built once per instance and reused by every getInstallReferrer call, so a connection made by
     * one call serves the later ones while isReady stays true.
     */
    private val referrerClient: InstallReferrerClient =
        InstallReferrerClient.newBuilder(context).build()

    /**
     * Serialises getInstallReferrer calls on this instance, so two callers never start a
     * connection on the not-ready client at the same time; a second caller waits and then sees
     * isReady true if the first connected.
     */
    private val connectionMutex: Mutex = Mutex()

    suspend fun getInstallReferrer(): Result<InstallReferrer> {
        return withContext(dispatcherProvider.io()) {
            connectionMutex.withLock {
                runCatching {
                    if (!referrerClient.isReady) {
                        // If the listener has not answered within 30,000 ms, withTimeout cancels
                        // the suspended wait. A late callback then finds the continuation inactive
                        // and returns without resuming.
                        withTimeout(INSTALL_REFERRER_CONNECTION_TIME_OUT) {
                            startConnection()
                        }
                    }
                    // Reads the referrer details from the connected client; the timestamp fields
                    // hold seconds, as their source property names state.
                    with(referrerClient.installReferrer) {
                        if (this != null) {
                            InstallReferrer(
                                referrerUrl = installReferrer,
                                referrerClickTime = referrerClickTimestampSeconds,
                                appInstallTime = installBeginTimestampSeconds,
                                instantExperienceLaunched = googlePlayInstantParam,
                                installVersion = installVersion,
                                appInstallServerTime = installBeginTimestampServerSeconds,
                                referrerClickServerTime = referrerClickTimestampServerSeconds,
                                googlePlayErrorMessage = ""
                            )
                        } else {
                            // Thrown inside runCatching, so the caller receives a failed Result
                            // rather than this exception.
                            throw IllegalArgumentException("There is no install referrer receive from play install referrer library.")
                        }
                    }
                }.recoverCatching {
                    // Only connection failures become a successful Result, with "code, NAME" in
                    // googlePlayErrorMessage. A timeout, a null referrer or any other exception stays a failure.
                    when (it) {
                        is InstallReferrerException -> {
                            InstallReferrer(
                                googlePlayErrorMessage = it.errorMessage
                            )
                        }

                        else -> throw it
                    }
                }
            }
        }
    }

    // Suspends until the referrer service is connected; any non-OK response fails with InstallReferrerException.
    internal suspend fun startConnection() = suspendCancellableCoroutine<Unit> { continuation ->
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Leaves the continuation alone once it is no longer active, such as after the
                // timeout cancelled the wait.
                if (continuation.isActive.not()) return
                // All non-OK branches, including the else branch, fail in the same way; only the
                // code and name in the message differ.
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        continuation.resumeWith(Result.success(Unit))
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        val errorMessage = formatErrorMessage(responseCode)
                        continuation.resumeWith(Result.failure(InstallReferrerException(errorMessage)))
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        val errorMessage = formatErrorMessage(responseCode)
                        continuation.resumeWith(Result.failure(InstallReferrerException(errorMessage)))
                    }
                    InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                        val errorMessage = formatErrorMessage(responseCode)
                        continuation.resumeWith(Result.failure(InstallReferrerException(errorMessage)))
                    }
                    InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR -> {
                        val errorMessage = formatErrorMessage(responseCode)
                        continuation.resumeWith(Result.failure(InstallReferrerException(errorMessage)))
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
                        val errorMessage = formatErrorMessage(responseCode)
                        continuation.resumeWith(Result.failure(InstallReferrerException(errorMessage)))
                    }

                    else -> {
                        val errorMessage = formatErrorMessage(responseCode)
                        continuation.resumeWith(Result.failure(InstallReferrerException(errorMessage)))
                    }
                }
            }

            // A disconnect after setup is not passed to any waiting coroutine; the next
            // getInstallReferrer uses isReady to decide whether to connect again.
            override fun onInstallReferrerServiceDisconnected() {

            }

        })
    }

    /**
     * Pairs the raw code with a readable name: SERVICE_UNAVAILABLE gives "<its code>,
     * SERVICE_UNAVAILABLE", and an unlisted code such as 42 gives "42, UNKNOWN_ERROR".
     */
    internal fun formatErrorMessage(responseCode: Int): String {
        val errorMessage = when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
                "SERVICE_DISCONNECTED"
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                "SERVICE_UNAVAILABLE"
            }
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                "FEATURE_NOT_SUPPORTED"
            }
            InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                "DEVELOPER_ERROR"
            }
            InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR -> {
                "PERMISSION_ERROR"
            }
            else -> {
                "UNKNOWN_ERROR"
            }
        }
        return "$responseCode, $errorMessage"
    }

    /**
     * Ends the connection on the shared client without taking connectionMutex.
     */
    fun release() {
        referrerClient.endConnection()
    }

    /**
     * Holds the formatted "code, NAME" text in errorMessage, which recoverCatching copies into
     * googlePlayErrorMessage.
     */
    internal class InstallReferrerException(val errorMessage: String) : Exception(errorMessage)

    companion object {
        /**
         * 30 seconds expressed as 30,000 milliseconds, the unit that withTimeout's Long overload
         * expects.
         */
        private val INSTALL_REFERRER_CONNECTION_TIME_OUT = TimeUnit.SECONDS.toMillis(30)
    }
}
