/*
 * Declares four investor categories as plain enum constants without behaviour.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.volume.data

enum class KLineInvestorType {
    Retail,
    RichMan,
    DealerHedging,
    DealerSelfOwn
}
