/*
 * Models recent inventory events as a sealed tree of items, each pairing a stock id and name with
 * a category tag from InventoryRecentEvent. Every concrete item is a Content with a fixed
 * sortIndex and an event date; ShareholdersMeeting takes its date from the meeting date, and both
 * ShareTransfer variants take theirs from the transfer date.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

import java.util.Calendar

sealed class InventoryRecentEventItem(
    val recentEvent: InventoryRecentEvent
) {

    companion object {
        /**
         * Fixed order keys for each kind: because 15 < 18 < 19, an ascending sort by sortIndex
         * puts a meeting before a First transfer, and a First before a Second.
         */
        private const val SHAREHOLDERS_MEETING_INDEX = 15
        private const val SHARE_TRANSFER_FIRST_INDEX = 18
        private const val SHARE_TRANSFER_SECOND_INDEX = 19
    }

    sealed class Content(
        open val sortIndex: Int,
        open val date: Calendar,
        recentEvent: InventoryRecentEvent
    ) : InventoryRecentEventItem(recentEvent) {
        data class ShareholdersMeeting(
            override val stockId: String,
            override val stockName: String,
            val shareholdersMeetingDate: Calendar,
            val extraordinaryGeneralMeeting: String
        ) : Content(
            sortIndex = SHAREHOLDERS_MEETING_INDEX,
            date = shareholdersMeetingDate,
            recentEvent = InventoryRecentEvent.ShareholdersMeeting
        )

        /**
         * The private constructor limits subclasses to First and Second, which differ only in the
         * sortIndex they pass; both carry the ShareTransfer tag.
         */
        sealed class ShareTransfer private constructor(
            override val sortIndex: Int,
            override val date: Calendar
        ) : Content(sortIndex, date, InventoryRecentEvent.ShareTransfer) {
            /**
             * These four fields are abstract so that First and Second each declare them in their
             * primary constructor, which makes them part of each data class's equals, hashCode and
             * copy.
             */
            abstract val shareTransferDate: Calendar
            abstract val shareTransferIdentity: String
            abstract val shareTransferSheets: Double
            abstract val shareTransferMethod: String

            data class First(
                override val stockId: String,
                override val stockName: String,
                override val shareTransferDate: Calendar,
                override val shareTransferIdentity: String,
                override val shareTransferSheets: Double,
                override val shareTransferMethod: String
            ) : ShareTransfer(
                sortIndex = SHARE_TRANSFER_FIRST_INDEX,
                date = shareTransferDate
            )

            data class Second(
                override val stockId: String,
                override val stockName: String,
                override val shareTransferDate: Calendar,
                override val shareTransferIdentity: String,
                override val shareTransferSheets: Double,
                override val shareTransferMethod: String
            ) : ShareTransfer(
                sortIndex = SHARE_TRANSFER_SECOND_INDEX,
                date = shareTransferDate
            )
        }
    }

    /**
     * Every concrete data class supplies this and stockName through its primary constructor.
     */
    abstract val stockId: String

    abstract val stockName: String

}
