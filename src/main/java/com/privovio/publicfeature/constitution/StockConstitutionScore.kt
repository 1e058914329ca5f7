/*
 * Ranks the three overall constitution grades with a numeric score and a display label.
 */
package com.privovio.publicfeature.constitution

enum class StockConstitutionScore(val score: Int, val displayName: String) {
    GOOD(3, "優良"),
    SO_SO(2, "普通"),
    BAD(1, "注意")
}
