/*
 * Models the most recently viewed broker choice at the use-case layer, as either every broker or
 * one broker and sub-broker pair. The companion extensions map each case to the repository's
 * matching type and back, so a value survives a round trip unchanged.
 */
package com.privovio.publicfeature.domain.usecase.broker.data

import com.privovio.publicfeature.datacenter.repository.broker.data.RepoLatestViewedBroker

sealed class LatestViewedBroker(
    open val brokerId: String,
    open val subBrokerId: String,
) {

    /**
     * Carries empty ids, so the case itself, not the id strings, marks the all-brokers choice.
     */
    data object All : LatestViewedBroker(brokerId = "", subBrokerId = "")

    data class SpecificBroker(
        override val brokerId: String,
        override val subBrokerId: String,
    ) : LatestViewedBroker(brokerId, subBrokerId)

    companion object {
        /**
         * The when has no else branch, so a new repository subtype stops compilation here until it
         * is mapped.
         */
        internal fun RepoLatestViewedBroker.toUseCaseBroker(): LatestViewedBroker {
            return when (this) {
                RepoLatestViewedBroker.All -> All

                is RepoLatestViewedBroker.SpecificBroker -> {
                    SpecificBroker(brokerId, subBrokerId)
                }
            }
        }

        internal fun LatestViewedBroker.toRepoBroker(): RepoLatestViewedBroker {
            return when (this) {
                All -> RepoLatestViewedBroker.All
                is SpecificBroker -> RepoLatestViewedBroker.SpecificBroker(brokerId, subBrokerId)
            }
        }
    }
}
