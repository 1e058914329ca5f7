/*
 * Models the latest viewed broker as All, with empty IDs, or as a SpecificBroker pair.
 */
package com.privovio.publicfeature.datacenter.repository.broker.data

sealed class RepoLatestViewedBroker {
    internal companion object {

        fun getFromBrokerId(
            brokerId: String,
            subBrokerId: String,
        ): RepoLatestViewedBroker {
            // All only when both IDs are empty; one empty ID alone still gives a SpecificBroker,
            // so All's own empty IDs map back to All.
            return if (brokerId.isEmpty() && subBrokerId.isEmpty()) {
                All
            } else SpecificBroker(brokerId, subBrokerId)
        }
    }

    abstract val brokerId: String
    abstract val subBrokerId: String

    //無指定券商
    data object All : RepoLatestViewedBroker() {
        override val brokerId: String = ""
        override val subBrokerId: String = ""
    }

    // 指定券商
    data class SpecificBroker(
        override val brokerId: String,
        override val subBrokerId: String,
    ) : RepoLatestViewedBroker()
}
