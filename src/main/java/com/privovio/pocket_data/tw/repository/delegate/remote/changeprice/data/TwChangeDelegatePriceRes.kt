/*
 * Carries a sequence number, an id and an optional state for a changed delegate order; the nested
 * companion turns a raw string code back into a state object.
 */
package com.privovio.pocket_data.tw.repository.delegate.remote.changeprice.data

data class TwChangeDelegatePriceRes(
    val sequenceNo: Int,
    val delegateState: DelegateState?,
    val delegateId: String
) {
    sealed class DelegateState(val code: String) {
        object Reserve: DelegateState(code = "1")
        object InMarket: DelegateState(code = "2")

        companion object {
            fun getAll(): List<DelegateState> {
                return listOf(Reserve, InMarket)
            }

            /**
             * Searches getAll in order for a matching code; an unknown code such as "3" returns
             * null rather than throwing.
             */
            fun valueOf(code: String): DelegateState? {
                return getAll().find { delegateState -> delegateState.code == code }
            }
        }
    }
}
