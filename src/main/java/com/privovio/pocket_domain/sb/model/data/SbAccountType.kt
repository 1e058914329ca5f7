/*
 * Models an account category as a closed set of five singleton objects, with a companion function
 * listing all of them.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbAccountType {
    /**
     * 高資產法人
     */
    object HighNetWorthInvestmentLegalPerson : SbAccountType()

    /**
     * 機構法人
     */
    object InstitutionalInvestor : SbAccountType()

    /**
     * 專業投資人
     */
    object ProfessionalInvestor : SbAccountType()

    /**
     * 高資產客戶
     */
    object HighNetWorthClient : SbAccountType()

    /**
     * 非專業投資人
     */
    object NonProfessionalInvestor : SbAccountType()

    companion object {
        fun getAll(): List<SbAccountType> {
            // Order here puts InstitutionalInvestor before HighNetWorthInvestmentLegalPerson,
            // unlike declaration order; a new subtype appears only if added here by hand.
            return listOf(
                InstitutionalInvestor,
                HighNetWorthInvestmentLegalPerson,
                ProfessionalInvestor,
                HighNetWorthClient,
                NonProfessionalInvestor
            )
        }
    }
}
