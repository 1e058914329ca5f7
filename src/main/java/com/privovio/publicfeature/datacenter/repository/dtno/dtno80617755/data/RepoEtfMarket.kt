/*
 * Maps market codes onto two singletons, Tse as 1 and Otc as 2, and parses code strings through
 * valueOf.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data

sealed class RepoEtfMarket(val code: Int) {
    object Tse : RepoEtfMarket(1)
    object Otc : RepoEtfMarket(2)

    companion object {
        val all: List<RepoEtfMarket>
            get() = listOf(Tse, Otc)
        /**
         * The null-safe chain means null, non-numeric or unmatched codes such as "3" all return
         * null.
         */
        fun valueOf(code: String?): RepoEtfMarket? {
            return code?.toIntOrNull()?.let { value ->
                all.firstOrNull { it.code == value }
            }
        }
    }
}
