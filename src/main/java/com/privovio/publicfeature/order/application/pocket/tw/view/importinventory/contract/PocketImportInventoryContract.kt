/*
 * Launches the import-inventory activity for a result and reads back whether login succeeded.
 * createIntent passes ExtraData.from to the activity's own intent builder. The launched activity
 * then calls setResult, which stores a ResultData as a Parcelable extra under a private key.
 * parseResult reads that same key, so both sides must use this class.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.importinventory.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.order.application.pocket.tw.view.importinventory.PocketImportInventoryActivity
import kotlinx.parcelize.Parcelize

/**匯入庫存 domain 的 ActivityResultContract
 */
class PocketImportInventoryContract: ActivityResultContract<PocketImportInventoryContract.ExtraData, PocketImportInventoryContract.ResultData?>() {

    companion object{
        /**
         * 作為 result data 的 extra key
         */
        private const val RESULT_DATA = "public_feature_order_pocket_import_inventory_result_data"

        /**
         * 設定 intent result，將結果帶回呼叫端
         * @param resultData 要回傳給呼叫端的資料
         */
        fun setResult(activity: Activity, resultData: ResultData) {
            val resultIntent = Intent().apply {
                putExtra(RESULT_DATA, resultData)
            }
            // RESULT_OK is required here, because parseResult returns null for any other result
            // code and the data would be lost.
            activity.setResult(Activity.RESULT_OK, resultIntent)
        }
    }

    /**
     * Intent input need Data
     */
    data class ExtraData(
        val from: String? = null,
    )

    /**Result Data
     */
    @Parcelize
    data class ResultData(
        val isLoginSuccess: Boolean,
    ): Parcelable

    override fun createIntent(context: Context, input: ExtraData): Intent {
        return PocketImportInventoryActivity.createIntent(
            context = context,
            from = input.from
        )
    }

    /**
     * Returns null when the activity finished with any code other than RESULT_OK, when there is no
     * intent or no extra, or when the parcel can't be read, so null means no result rather than a
     * failed login.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ResultData? = when(resultCode){
        Activity.RESULT_OK -> {
            try {
                intent?.let { IntentCompat.getParcelableExtra(it, RESULT_DATA, ResultData::class.java) }
            } catch (e: BadParcelableException) {
                null
            }
        }
        else -> {
            null
        }
    }
}
