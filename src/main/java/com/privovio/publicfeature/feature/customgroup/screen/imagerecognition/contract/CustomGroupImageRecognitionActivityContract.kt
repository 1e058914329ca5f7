/*
 * Launches the custom-group image recognition activity and turns its finishing intent back into a
 * typed result. createIntent passes the InputData fields to the activity's own createIntent. When
 * the activity finishes, it calls setResult, which stores a ResultData under RESULT_DATA with
 * RESULT_OK, and parseResult reads that entry back. The three data classes write their own parcels
 * field by field, so each createFromParcel must read in exactly the order its writeToParcel
 * writes.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.CustomGroupImageRecognitionActivity
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult

/**
 * Activity Result Contract 用於啟動圖片辨識 Activity 並接收辨識結果
 */
class CustomGroupImageRecognitionActivityContract : ActivityResultContract<CustomGroupImageRecognitionActivityContract.InputData, CustomGroupImageRecognitionActivityContract.ResultData?>() {

    companion object {
        /**
         * setResult and parseResult must use this same key, or the result is never found.
         */
        private const val RESULT_DATA = "result_data"

        /**
         * 設置結果數據
         *
         * @param activity 要設置結果的 Activity
         * @param resultData 要返回的結果數據
         */
        fun setResult(
            activity: CustomGroupImageRecognitionActivity,
            resultData: ResultData
        ) {
            val resultIntent = Intent().apply {
                putExtra(RESULT_DATA, resultData)
            }
            // parseResult discards the intent unless the code is RESULT_OK, so any other code here
            // would lose the data.
            activity.setResult(Activity.RESULT_OK, resultIntent)
        }
    }

    /**
     * 自選群組圖片辨識 Activity 的輸入資料
     *
     * @property currentGroupId 當前自選群組 ID
     * @property previousRecognizedStocks 上次辨識的股票列表
     * @property previousSelectedGroupIds 上次選擇的群組 ID 列表
     */
    data class InputData(
        val currentGroupId: String,
        val previousRecognizedStocks: List<StockItem> = emptyList(),
        val previousSelectedGroupIds: List<String> = emptyList()
    ) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * Writes the group id, then the stock count, then each stock, then the id list;
         * createFromParcel reads in that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(currentGroupId)
            // The count tells the reader how many StockItems follow. For example, two stocks are
            // written as 2 followed by four strings.
            dest.writeInt(previousRecognizedStocks.size)
            previousRecognizedStocks.forEach { stockItem ->
                stockItem.writeToParcel(dest, flags)
            }
            // createStringArrayList reads this back, and requireNotNull rejects a null list with
            // IllegalArgumentException.
            dest.writeStringList(previousSelectedGroupIds)
        }

        companion object CREATOR : Parcelable.Creator<InputData> {
            /**
             * requireNotNull throws IllegalArgumentException if any string or list comes back
             * null.
             */
            override fun createFromParcel(parcel: Parcel): InputData = InputData(
                currentGroupId = requireNotNull(parcel.readString()),
                previousRecognizedStocks = mutableListOf<StockItem>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(StockItem.CREATOR.createFromParcel(parcel))
                    }
                },
                previousSelectedGroupIds = requireNotNull(parcel.createStringArrayList())
            )

            override fun newArray(size: Int): Array<InputData?> = arrayOfNulls(size)
        }
    }

    /**
     * 自選群組圖片辨識 Activity 的結果資料
     *
     * @property targetGroupId 目標自選群組 ID
     * @property result 儲存至自選群組的結果
     * @property recognizedStocks 辨識出的股票列表
     * @property selectedGroupIds 選擇的群組 ID 列表
     */
    data class ResultData(
        val targetGroupId: String,
        val result: SaveToCustomGroupResult,
        val recognizedStocks: List<StockItem>,
        val selectedGroupIds: List<String> = emptyList()
    ) : Parcelable {
        /**
         * Reads the id, then the nested result using ResultData's class loader, then the counted
         * stocks and the id list, matching writeToParcel below.
         */
        companion object CREATOR : Parcelable.Creator<ResultData> {
            override fun createFromParcel(parcel: Parcel): ResultData = ResultData(
                targetGroupId = requireNotNull(parcel.readString()),
                result = requireNotNull(parcel.readParcelable<SaveToCustomGroupResult>(ResultData::class.java.classLoader)),
                recognizedStocks = mutableListOf<StockItem>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(StockItem.CREATOR.createFromParcel(parcel))
                    }
                },
                selectedGroupIds = requireNotNull(parcel.createStringArrayList())
            )

            override fun newArray(size: Int): Array<ResultData?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(targetGroupId)
            // writeParcelable stores the class name before the contents, so readParcelable needs a
            // class loader to rebuild it.
            dest.writeParcelable(result, flags)
            dest.writeInt(recognizedStocks.size)
            recognizedStocks.forEach { stockItem ->
                stockItem.writeToParcel(dest, flags)
            }
            dest.writeStringList(selectedGroupIds)
        }
    }

    /**
     * 股票項目數據，可序列化
     *
     * @property stockId 股票代號
     * @property stockName 股票名稱
     */
    data class StockItem(
        val stockId: String,
        val stockName: String
    ) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * The creator reads these two strings back in the same order and requires both to be
         * non-null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(stockId)
            dest.writeString(stockName)
        }

        companion object CREATOR : Parcelable.Creator<StockItem> {
            override fun createFromParcel(parcel: Parcel): StockItem = StockItem(
                requireNotNull(parcel.readString()),
                requireNotNull(parcel.readString())
            )

            override fun newArray(size: Int): Array<StockItem?> = arrayOfNulls(size)
        }
    }

    /**
     * Only the individual fields are forwarded to the activity, not the InputData object.
     */
    override fun createIntent(context: Context, input: InputData): Intent {
        return CustomGroupImageRecognitionActivity.createIntent(
            context,
            input.currentGroupId,
            input.previousRecognizedStocks,
            input.previousSelectedGroupIds
        )
    }

    /**
     * Returns null in three cases: a result code other than RESULT_OK (such as a cancel), a
     * missing intent, or a parcel that fails to unmarshal. Callers cannot tell these cases apart.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ResultData? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                if (intent == null) {
                    null
                } else {
                    try {
                        // Also returns null when the RESULT_DATA extra is absent.
                        IntentCompat.getParcelableExtra(intent, RESULT_DATA, ResultData::class.java)
                    } catch (exception: BadParcelableException) {
                        null
                    }
                }
            }
            else -> null
        }
    }
}
