/*
 * Closed set of six singleton flags; getAll lists them in the reverse of their declaration order.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbProfessionalInvestorFlag {
  object UsaOtc : SbProfessionalInvestorFlag()
  object ClosedEndFund : SbProfessionalInvestorFlag()
  object Etf : SbProfessionalInvestorFlag()
  object EtfOver2 : SbProfessionalInvestorFlag()
  object Etn : SbProfessionalInvestorFlag()
  object Other : SbProfessionalInvestorFlag()
  companion object {
    /**
     * Other comes first and UsaOtc last, so any code that relies on list position sees Other at
     * index 0.
     */
    fun getAll() = listOf(
      Other,
      Etn,
      EtfOver2,
      Etf,
      ClosedEndFund,
      UsaOtc
    )
  }
}
