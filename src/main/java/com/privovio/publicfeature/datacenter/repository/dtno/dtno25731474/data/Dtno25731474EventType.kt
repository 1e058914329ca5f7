/*
 * Lists the nine event kinds an upcoming event can carry, with no values or behavior attached.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno25731474.data

enum class Dtno25731474EventType {
    Disposition,
    MonthlyRevenue,
    FinancialStatement,
    ExDividend,
    ExRight,
    InvestorConference,
    ShareholdersMeeting,
    TransferRegistration,
    NewShareIssuance
}
