package com.privovio.publicfeature.feature.inventory.view.recentevent.data

import java.util.Calendar

sealed class InventoryRecentEventItem {

    sealed class Content(
        open val sortIndex: Int,
        open val date: Calendar,
        val event: InventoryRecentEvent,
    ) : InventoryRecentEventItem() {

        abstract val stockId: String
        abstract val stockName: String

        sealed class InvestorConference(
            override val sortIndex: Int,
            override val date: Calendar,
        ) : Content(sortIndex, date, InventoryRecentEvent.InvestorConference) {

            abstract val investorConferenceDate: Calendar
            abstract val investorConferenceTime: String
            abstract val investorConferenceLocation: String

            /**
             * sortIndex is always 16 and date always equals investorConferenceDate, so neither is
             * a constructor parameter or part of the generated equals.
             */
            data class First(
                override val stockId: String,
                override val stockName: String,
                override val investorConferenceDate: Calendar,
                override val investorConferenceTime: String,
                override val investorConferenceLocation: String,
            ) : InvestorConference(
                sortIndex = 16,
                date = investorConferenceDate,
            )

            /**
             * Same shape as First, but with sortIndex fixed at 17; the two differ only in this
             * value and type.
             */
            data class Second(
                override val stockId: String,
                override val stockName: String,
                override val investorConferenceDate: Calendar,
                override val investorConferenceTime: String,
                override val investorConferenceLocation: String,
            ) : InvestorConference(
                sortIndex = 17,
                date = investorConferenceDate,
            )
        }
    }
}
