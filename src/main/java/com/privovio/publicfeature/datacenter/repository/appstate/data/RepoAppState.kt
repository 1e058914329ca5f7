/*
 * Models the app's availability status as a closed set of cases, which create builds from a string
 * code and a message; only Maintain and CanUse keep the message.
 */
package com.privovio.publicfeature.datacenter.repository.appstate.data

sealed class RepoAppState {

    data class Maintain(
        val message: String = ""
    ) : RepoAppState()

    data class CanUse(
        val message: String = ""
    ) : RepoAppState()

    object NeedUpdate : RepoAppState()

    object UnderReview : RepoAppState()

    companion object {
        fun create(
            state: String,
            message: String
        ): RepoAppState {
            return when (state) {
                "0" -> {
                    Maintain(message)
                }

                "1" -> {
                    CanUse(message)
                }

                "2" -> {
                    // UnderReview and NeedUpdate are singletons, so the message passed in is
                    // dropped for codes 2 and -1.
                    UnderReview
                }

                "-1" -> {
                    NeedUpdate
                }

                else -> {
                    // Any code other than 0, 1, 2 or -1 falls back to CanUse.
                    CanUse(message)
                }
            }
        }
    }
}
