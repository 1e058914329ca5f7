/*
 * Maps dividend frequency codes 1 to 6 onto singleton objects, with code 1 standing for None.
 * valueOf resolves a code string by scanning all.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data

sealed class RepoEtfDividendType(val code: Int) {

    object None : RepoEtfDividendType(1)
    object Yearly : RepoEtfDividendType(2)
    object HalfYearly : RepoEtfDividendType(3)
    object Quarterly : RepoEtfDividendType(4)
    object Bimonthly : RepoEtfDividendType(5)
    object Monthly : RepoEtfDividendType(6)

    companion object {
        val all: List<RepoEtfDividendType>
            get() = listOf(None, Yearly, HalfYearly, Quarterly, Bimonthly, Monthly)

        /**
         * Yields null when the input is null, not an integer, or outside 1 to 6. For example, "4"
         * gives Quarterly.
         */
        fun valueOf(code: String?): RepoEtfDividendType? =
            if (code == null) {
                null
            } else {
                code.toIntOrNull()?.let {
                    all.firstOrNull { it.code == code.toInt() }
                }
            }
    }
}
