/*
 * Turns a numeric country code given as text into one of a fixed set of singleton country objects.
 * It falls back to None when the text is null, is not an integer, or matches no code.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.internationalforex.data

sealed class RepoCountry(val code: Int) {
    companion object {
        /**
         * Only subclasses listed here can be returned by valueOf, because its search covers
         * nothing else.
         */
        private val entries = listOf(
            None,
            Australia,
            Canada,
            China,
            Taiwan,
            France,
            Germany,
            HongKong,
            Japan,
            SouthKorea,
            Singapore,
            Switzerland,
            UnitedKingdom,
            USA,
            Europe,
        )

        /**
         * Example: "392" parses to 392 and finds Japan. "abc" and " 392" fail toIntOrNull and give
         * None, and "-1" gives None by matching None's own code.
         */
        fun valueOf(code: String?): RepoCountry {
            val code1 = code?.toIntOrNull()
            return entries
                .find { it.code == code1 }
                ?: None
        }
    }

    data object None : RepoCountry(-1)

    data object Australia : RepoCountry(36)

    data object Canada : RepoCountry(124)

    data object China : RepoCountry(156)

    data object Taiwan : RepoCountry(158)

    data object France : RepoCountry(250)

    data object Germany : RepoCountry(276)

    data object HongKong : RepoCountry(344)

    data object Japan : RepoCountry(392)

    data object SouthKorea : RepoCountry(410)

    data object Singapore : RepoCountry(702)

    data object Switzerland : RepoCountry(756)

    data object UnitedKingdom : RepoCountry(826)

    data object USA : RepoCountry(840)

    data object Europe : RepoCountry(1000)
}
