/*
 * Closed set of four singleton buy-limit cases, with getAll listing every case.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbBuyLimit {
    object None: SbBuyLimit()
    object ProfessionalInvestor: SbBuyLimit()
    object NonProfessionalInvestor: SbBuyLimit()
    object InstitutionalInvestor: SbBuyLimit()
    companion object {
        /**
         * The list is written out by hand in declaration order, so a new case must also be added
         * here.
         */
        fun getAll(): List<SbBuyLimit> = listOf(None, ProfessionalInvestor, NonProfessionalInvestor,
            InstitutionalInvestor)
    }
}
