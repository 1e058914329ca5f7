/*
 * Loads the marquee banner settings from Firebase Remote Config. It fetches and activates the
 * config on the IO dispatcher, reads the JSON string under one key and parses it with Gson. Unless
 * both colors are six-digit hex codes, it replaces them with the defaults. Errors while reading or
 * parsing come back as a failed Result.
 */
package com.privovio.publicfeature.marquee

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class MarqueeAnnouncementUseCaseImpl : MarqueeAnnouncementUseCase {
    companion object {
        private const val marqueeAnnouncementKey = "marqueeAnnouncement"

        private const val TAG = "MarqueeAnnouncementUseCaseImpl"
    }

    override suspend fun getMarquee(): Result<MarqueeAnnouncement> {
        // runCatching turns any exception from getInstance into a failed Result, which mapCatching
        // then passes through unchanged.
        return runCatching {
            FirebaseRemoteConfig.getInstance().apply {
                fetchAndActivateSuspend()
            }
        }.mapCatching {
            // Reads the value active under the key after the fetch-and-activate step above.
            val json = it.getString(marqueeAnnouncementKey)
            val gson = Gson()
            // A parse exception here, or any later one in this block, becomes a failed Result
            // instead of propagating.
            val marqueeAnnouncement = gson.fromJson(json, MarqueeAnnouncement::class.java)
            val backgroundColor = marqueeAnnouncement.backgroundColor

            val textColor = marqueeAnnouncement.textColor

            // Fall back to the default colors when either remote color is malformed
            if (isValidColor(backgroundColor) && isValidColor(textColor)) {
                marqueeAnnouncement.copy(
                    backgroundColor = backgroundColor,
                    textColor = textColor
                )
            } else {
                // Both colors revert together even if only one is bad: a text color of "#FFF" also
                // resets a valid background.
                marqueeAnnouncement.copy(
                    backgroundColor = "#333333",
                    textColor = "#CACACA"
                )
            }
        }
    }

    /**
     * Suspends on the fetch Task and returns any exception, a failed task included, as
     * Result.failure instead of throwing it.
     */
    private suspend fun FirebaseRemoteConfig.fetchAndActivateSuspend(): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                val remoteConfigTask = fetchAndActivate()
                Result.success(remoteConfigTask.await())
            } catch (error: Throwable){
                Result.failure(error)
            }
        }
    }

    private fun isValidColor(color: String): Boolean {
        // Accepts only # plus exactly six hex digits in either case: "#1a2B3c" matches, while
        // "#FFF" and "#12345678" do not.
        val pattern = "^#([0-9A-Fa-f]{6})$".toRegex()
        return pattern.matches(color)
    }

}
