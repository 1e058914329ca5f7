package com.privovio.pocket_data.tw.repository.delegate.remote.create.data

/**
 * Declare the response data of create the delegate.
 *
 * @property sequenceNo Sequence number.
 * @property delegateState The state type.
 *
 * @see DelegateState
 *
 * @property delegateId The delegate id.
 */
data class TwCreateDelegateRes(
    val sequenceNo: Int,
    val delegateState: DelegateState?,
    val delegateId: String
) {
    /**
     * Declare state type.
     *
     * @property code The code of the state.
     */
    sealed class DelegateState(val code:String){

        /**
         * In order.
         *
         */
        object Reserve: DelegateState("1")

        /**
         * In market.
         *
         */
        object InMarket: DelegateState("2")

        /**
         * Every access to all builds a new list, and a new state must be listed here too or
         * valueOf will never find it.
         */
        companion object{

            /**
             * The all values.
             */
            val all:List<DelegateState>
                get() = listOf(
                    Reserve,
                    InMarket
                )

            /**
             * Get state by code.
             *
             * @param code The code.
             *
             * @return The [DelegateState].
             */
            fun valueOf(code:String):DelegateState?{
                // Any code that matches no state gives null, which the nullable delegateState
                // accepts. If two states ever shared a code, the first one in all would win.
                return all.find {
                    it.code == code
                }
            }
        }
    }
}
