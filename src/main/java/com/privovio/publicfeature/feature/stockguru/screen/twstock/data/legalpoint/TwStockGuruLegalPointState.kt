/*
 * Holds one text value per LegalPointInfoType; the default map gives each of the five kinds from
 * getAll an empty string, so every key is present from the start.
 */
package com.privovio.publicfeature.feature.stockguru.screen.twstock.data.legalpoint

data class TwStockGuruLegalPointState(
    val legalPointMap:Map<LegalPointInfoType, String> = getDefaultMap()
) {
    companion object {
        internal fun getDefaultMap(): Map<LegalPointInfoType, String> {
            return LegalPointInfoType.getAll().associateWith {
                ""
            }
        }
    }
}
