/*
 * Defines what a caller passes when opening the AI chat page for a stock. An abstract activity
 * result contract takes an ExtraData holding the stock id, the stock name and an optional signal
 * source, and returns Unit, so callers get no result back.
 */
package com.privovio.publicfeature.feature.aichat.model.manager.contract

import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

abstract class AiChatStockPageContract : ActivityResultContract<AiChatStockPageContract.ExtraData, Unit>() {

    /**
     * ExtraData is Parcelable so it can be passed between components, and so is each signal type.
     * signalType defaults to null when there is no signal source.
     */
    @Stable
    @Parcelize
    data class ExtraData(
        val stockId: String,
        val stockName: String,
        val signalType: FocalPointSignalType? = null
    ) : Parcelable {

        /**
         * 進入 ai 聊天頁面的 icon 訊號來源
         */
        @Stable
        sealed class FocalPointSignalType : Parcelable {

            @Stable
            @Parcelize
            data object BrokerReport : FocalPointSignalType()

            @Stable
            @Parcelize
            data object News : FocalPointSignalType()

            @Stable
            @Parcelize
            data object ExpertInsight : FocalPointSignalType()

            @Stable
            @Parcelize
            data object RevenueNotice : FocalPointSignalType()
        }
    }

}
