/*
 * Closed set of singleton app identifiers split into two sealed groups, so a `when` over
 * PocketAppId, Tw or Sb can cover every case without an else branch.
 */
package com.privovio.pocket_domain.common.model.data

sealed class PocketAppId {

    sealed class Tw : PocketAppId() {
        data object Forum : Tw()

        data object Emily : Tw()

        data object ChipK : Tw()

        data object ValueK : Tw()

        data object MtmChoice : Tw()

        data object Hero : Tw()

        data object EtfChoice : Tw()

        data object AiFund : Tw()

        data object SuperDayTraderK : Tw()

        data object SuperTrendK : Tw()
    }

    sealed class Sb : PocketAppId() {
        data object UsK : Sb()
    }
}
