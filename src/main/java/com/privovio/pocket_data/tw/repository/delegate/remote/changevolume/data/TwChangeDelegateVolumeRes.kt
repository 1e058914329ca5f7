package com.privovio.pocket_data.tw.repository.delegate.remote.changevolume.data

/**
 * Declare the response data of changing the volume of the delegate.
 *
 * @property sequenceNo Sequence number.
 * @property delegateState State type.
 *
 * @see DelegateState
 *
 * @property delegateId Delegate id.
 */
data class TwChangeDelegateVolumeRes(
    val sequenceNo: Int,
    val delegateState: DelegateState?,
    val delegateId: String
) {

    /**
     * Declare delegate state type.
     *
     * @property code The code of the state.
     */
    sealed class DelegateState(val code: String) {

        /**
         * In order process.
         */
        object Reserve : DelegateState("1")

        /**
         * In the markets.
         */
        object InMarket : DelegateState("2")

        /**
         * The list in all is rebuilt on every access, and a state left out of it can never be
         * returned by valueOf.
         */
        companion object {

            /**
             * All state type.
             */
            val all: List<DelegateState>
                get() = listOf(
                    Reserve,
                    InMarket
                )

            /**
             * Get the state.
             *
             * @param code The code of [DelegateState].
             * @return The [DelegateState].
             */
            fun valueOf(code: String): DelegateState? {
                // An unmatched code, including an empty one, gives null rather than throwing. The
                // comparison is exact, so "01" does not map to Reserve.
                return all.firstOrNull {
                    it.code == code
                }
            }
        }
    }
}
