/*
 * Stores one-link flags in shared preferences and fetches or builds one-link data. The flag reads
 * and writes switch to the IO dispatcher. getOneLinkInformation calls the web service on the
 * compute dispatcher under a two-second timeout and returns any failure as a Result.
 * createShareOneLink builds a share URL from the stored app id. The first-open and
 * install-referrer flags can only be set to true here.
 */
package com.privovio.data_user_behavior.repository

import com.privovio.backend2.onelink.service.OneLinkWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_user_behavior.datasource.OneLinkSharedPreferences
import com.privovio.data_user_behavior.datasource.UserBehaviorSharedPreference
import com.privovio.domain_user_behavior.data.event.OneLinkInformation
import com.privovio.domain_user_behavior.repository.OneLinkRepository
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal class OneLinkRepositoryImpl(
    private val userBehaviorSharedPreference: UserBehaviorSharedPreference,
    private val oneLinkSharedPreference: OneLinkSharedPreferences,
    val oneLinkWeb: OneLinkWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : OneLinkRepository {

    override suspend fun updateUuid(uuid: String) {
        // Writes on the caller's dispatcher, unlike the other preference accessors.
        oneLinkSharedPreference.uuid = uuid
    }

    override suspend fun hasLogFirstOpen(): Boolean = withContext(dispatcherProvider.io()) {
        oneLinkSharedPreference.hasLogFirstOpen
    }

    override suspend fun alreadyLogFirstOpen() = withContext(dispatcherProvider.io()) {
        oneLinkSharedPreference.hasLogFirstOpen = true
    }

    override suspend fun hasLogInstallReferrerStatus(): Boolean = withContext(dispatcherProvider.io()) {
        oneLinkSharedPreference.hasLogInstallReferrerStatus
    }

    override suspend fun setLogInstallReferrerStatus() = withContext(dispatcherProvider.io()) {
        oneLinkSharedPreference.hasLogInstallReferrerStatus = true
    }

    override suspend fun isRedirectKeyAvailable(redirectKey: String): Boolean = withContext(dispatcherProvider.io()) {
        // Only the most recently marked key is stored, so after marking "a" and then "b", "a"
        // counts as available again.
        oneLinkSharedPreference.notAvailableRedirectKey != redirectKey
    }

    override suspend fun markRedirectKeyNotAvailable(redirectKey: String) = withContext(dispatcherProvider.io()) {
        oneLinkSharedPreference.notAvailableRedirectKey = redirectKey
    }

    /**
     * get oneLink info.
     *
     * @param redirectKey Represents the identifier of the redirect key.
     * @return redirect info data [OneLinkInformation].
     */
    override suspend fun getOneLinkInformation(redirectKey: String): Result<OneLinkInformation> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // After 2000 ms, withTimeout throws, and runCatching turns that into a failed Result;
            // a failed web call becomes null through getOrNull instead.
            val redirectInfo = withTimeout(TIMEOUT_REDIRECT_INFO) {
                oneLinkWeb.getChannelRedirectLinkRedirectInfo(redirectKey)
                    .getOrNull()
                    ?.redirectInfo
            }
            // If redirectInfo, mobileInformation or deepLink is null, the call still succeeds with
            // a null redirectInfo.
            val deepLink = redirectInfo?.mobileInformation?.deepLink?.let { OneLinkInformation.RedirectInfo(mobile = OneLinkInformation.Mobile(it))
            }
            OneLinkInformation(redirectInfo = deepLink)
        }
    }

    override suspend fun createShareOneLink(
        redirectKey: String,
        shareQueryKey: String,
        shareId: String
    ): Result<String> {
        return try {
            // With appId "x", redirectKey "k", shareQueryKey "s" and shareId "1", the link ends in
            // "/r/x/k?s=1".
            val generatedLink: String = "https://www.share-link.example/r/${userBehaviorSharedPreference.appId}/$redirectKey?$shareQueryKey=$shareId"
            Result.success(generatedLink)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    companion object {
        /**
         * In milliseconds, as withTimeout expects.
         */
        private const val TIMEOUT_REDIRECT_INFO = 2000L
    }
}
