/*
 * Holds one year's souvenir record for shareholders. Only hasAnnounced is non-null, and the nested
 * enum turns a numeric code in text form into an odd-lot delivery type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno82623726.data

data class Dtno82623726(
  val year: String?,
  val hasAnnounced: Boolean,
  val isDeliver: Boolean?,
  val souvenirs: String?,
  val isOddLotSendNotice: Boolean?,
  val oddLotDeliverType: OddLotSouvenirsDeliverType?,
  val souvenirDeliverCondition: String?,
  val shareholdersMeetingDate: String?,
  val lastBuyDate: String?,
  val announcementDate: String?,
  val estimateAnnounceDuration: String?,
  val stockTransferAgent: String?
) {

    enum class OddLotSouvenirsDeliverType(val code: Int) {
        /**
         * Codes run 1 to 3, so "2" maps to None.
         */
        Conditional(1), None(2), AllDeliver(3);

        companion object {
            // Matches the numeric code given as text; null or non-numeric input yields null
            fun valueOf(code: String?): OddLotSouvenirsDeliverType? {
                val codeInt = code?.toIntOrNull()
                // Codes are unique, so at most one entry matches, and an unknown number such as 4
                // returns null.
                return entries.find {
                    it.code == codeInt
                }
            }
        }
    }
}
