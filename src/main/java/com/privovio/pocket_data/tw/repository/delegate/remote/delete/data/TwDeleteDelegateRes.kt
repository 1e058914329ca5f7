package com.privovio.pocket_data.tw.repository.delegate.remote.delete.data

/**
 * 小幫手台股刪單
 */
data class TwDeleteDelegateRes (
    /**
     * 小幫手內ID
     */
    val sequenceNo: Int,

    /**
     * 1-預約 2-送單中
     */
    val delegateState: DelegateState?,

    /**
     * 券商(期權修改成功後會顯示 委託書號與原委託書號)
     */
    val delegateId: String
) {
    /**
     * 1-預約 2-送單中
     */
    sealed class DelegateState(val code: String) {

        /**
         * all is a getter, so every access, including each valueOf call, builds a new list.
         */
        companion object {
            /**
             * 取得所有可能的 DelegateState
             */
            val all: List<DelegateState>
                get() = sequenceOf(
                    Reserve,
                    InMarket,
                ).toList()

            /**
             * 將後端回傳的 code 值, 轉換成 DelegateState 後傳回
             *
             * @param code 後端回傳的 code
             *
             * @return DelegateState 或 null
             */
            fun valueOf(code: String): DelegateState? {
                // Matching is exact string equality, so "01" or " 1" gives null rather than a
                // state.
                return all.firstOrNull { it.code == code }
            }
        }

        object Reserve : DelegateState(code = "1") // 預約

        object InMarket : DelegateState(code = "2") // 送單中
    }
}
