/*
 * Maps the trade-suggestion codes "1", "0" and "-1" to the increase, unchanged and decrease types
 * by exact string match.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.response

sealed class RepoTradeSuggestionType(val code: String) {
    data object Increase : RepoTradeSuggestionType("1")
    data object UnChange : RepoTradeSuggestionType("0")
    data object Decrease : RepoTradeSuggestionType("-1")

    companion object {
        // 取得所有 RepoTradeSuggestionType
        private fun getAll(): List<RepoTradeSuggestionType> {
            return listOf(Increase, Decrease, UnChange)
        }

        /**
         * 轉成 Repository 層的 Type
         *
         * @param value code
         * @return 若無對應則回傳 null
         */
        internal fun valueOf(value: String?): RepoTradeSuggestionType? {
            // The match uses equality, so null or any unlisted code, such as "2" or " 1", returns
            // null. List order does not matter because each code is distinct.
            return getAll().firstOrNull { it.code == value }
        }
    }
}
