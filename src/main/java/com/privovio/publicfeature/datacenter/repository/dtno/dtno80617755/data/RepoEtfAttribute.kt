/*
 * Maps numeric attribute codes 1 to 5 onto singleton objects. valueOf parses a code string and
 * searches the fixed list, so that list must name every object.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data

sealed class RepoEtfAttribute(val code: Int) {

    object MarketCapitalization : RepoEtfAttribute(1)
    object Topic : RepoEtfAttribute(2)
    object HighDividend : RepoEtfAttribute(3)
    object International : RepoEtfAttribute(4)
    object Bond : RepoEtfAttribute(5)

    companion object {
        val all: List<RepoEtfAttribute>
            get() = listOf(
                MarketCapitalization,
                Topic,
                HighDividend,
                International,
                Bond
            )

        /**
         * Returns null for null, non-numeric or unmatched input. For example, "3" gives
         * HighDividend, while "7" or "x" give null.
         */
        fun valueOf(code: String?): RepoEtfAttribute? =
            if (code == null) {
                null
            } else {
                code.toIntOrNull()?.let {
                    all.firstOrNull { it.code == code.toInt() }
                }
            }
    }
}
