/*
 * Lists continents with display names; getContinentsType returns every entry except None, ordered
 * Asia, Europe, America.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.internationaloverview.data

enum class ContinentsType(val typeName: String) {
    Asia("亞洲"),
    Europe("歐洲"),
    America("美洲"),
    None("");

    companion object {
        fun getContinentsType(): List<ContinentsType> {
            return listOf(Asia, Europe, America)
        }
    }
}
