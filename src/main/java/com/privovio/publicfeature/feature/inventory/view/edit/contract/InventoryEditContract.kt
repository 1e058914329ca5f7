/*
 * Launches InventoryEditActivity for editing an inventory and carries its outcome back to the
 * caller. createIntent copies the ExtraData options into an InventoryEditParam for the activity.
 * Before finishing, the activity passes a ResultData to setResult, which stores it under a fixed
 * key with RESULT_OK. parseResult reads it back from that same key, or returns null.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.edit.InventoryEditActivity
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditParam

/**
 * 編輯庫存頁面 Contract
 */
class InventoryEditContract :
    ActivityResultContract<InventoryEditContract.ExtraData, InventoryEditContract.ResultData?>() {

    /**
     * Each field is copied one-to-one into InventoryEditParam in createIntent, so a new option
     * must also be added there to reach the activity.
     */
    data class ExtraData(
        val broker: InventoryBroker,
        val canSelectBroker: Boolean,
        val isOpenAddManuallyDialog: Boolean,
        val isOpenSearchStockPage: Boolean = false,
        /**
         * 是否需要顯示平倉紀錄
         */
        val isShowClosePositionsDialog: Boolean = true,
        val isAutoStartImageRecognition: Boolean = false,
        val isShowProfitOrLossFeatureBubbleHint: Boolean = true,
        /**
         * 是否開啟手續費設定功能
         */
        val isFeeSettingsEnabled: Boolean = false,
    )

    data class ResultData(
        val broker: InventoryBroker,
        val isModify: Boolean,
        val isShowPocketRedirectDialog: Boolean
    ) : Parcelable {

        /**
         * Reads fields in exactly the order writeToParcel writes them: broker first, then two ints
         * where any nonzero value means true.
         */
        constructor(parcel: Parcel) : this(
            InventoryBroker.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        /**
         * Changing the write order or count breaks the parcel constructor, which assumes this
         * exact layout.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            broker.writeToParcel(parcel, flags)
            parcel.writeInt(if (isModify) 1 else 0)
            parcel.writeInt(if (isShowPocketRedirectDialog) 1 else 0)
        }

        /**
         * A zero bitmask declares no special contents such as file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ResultData> {
            override fun createFromParcel(parcel: Parcel): ResultData {
                return ResultData(parcel)
            }

            override fun newArray(size: Int): Array<ResultData?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        private const val RESULT_DATA = "result_data"

        /**
         * The key must match the one parseResult reads, and RESULT_OK is required or parseResult
         * returns null.
         */
        fun setResult(activity: Activity, result: ResultData) {
            val data = Intent().putExtra(RESULT_DATA, result)
            activity.setResult(Activity.RESULT_OK, data)
        }
    }

    override fun createIntent(context: Context, input: ExtraData): Intent {
        return InventoryEditActivity.createIntent(
            context,
            editParam = InventoryEditParam(
                broker = input.broker,
                canSelectBroker = input.canSelectBroker,
                isOpenAddManuallyDialog = input.isOpenAddManuallyDialog,
                isOpenSearchStockPage = input.isOpenSearchStockPage,
                isShowClosePositionsDialog = input.isShowClosePositionsDialog,
                isAutoStartImageRecognition = input.isAutoStartImageRecognition,
                isShowProfitOrLossFeatureBubbleHint = input.isShowProfitOrLossFeatureBubbleHint,
                isFeeSettingsEnabled = input.isFeeSettingsEnabled,
            )
        )
    }

    /**
     * Returns null for any cancelled result, a missing intent, an absent extra or a parcel that
     * fails to unmarshal. For example, leaving the screen with back usually gives RESULT_CANCELED,
     * which yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ResultData? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            try {
                // The class argument gives a typed lookup on all API levels, and it yields null
                // when the key is absent.
                IntentCompat.getParcelableExtra(
                    intent,
                    RESULT_DATA,
                    ResultData::class.java
                )
            } catch (e: BadParcelableException) {
                //Do nothing
                null
            }
        } else null
    }
}
