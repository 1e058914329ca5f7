/*
 * Launches the edit-sync activity with a list of brokers and reads back what it returns.
 * createIntent hands the brokers to the activity's own intent factory. The activity must call
 * setResult, which stores a ResultData under the private key with RESULT_OK, so that parseResult
 * can find it. Any other result code, a missing intent or an unreadable parcel yields null.
 * ResultData writes itself to a parcel by hand, and its Creator must read the fields back in
 * exactly the same order.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.edit.sync.InventoryEditSyncActivity

class InventoryEditSyncActivityContract :
    ActivityResultContract<InventoryEditSyncActivityContract.ExtraData, InventoryEditSyncActivityContract.ResultData?>() {
    /**
     * Input for launching the activity; only the broker list is forwarded, through createIntent.
     */
    data class ExtraData(
        val brokers: List<InventoryBroker>,
    )

    /**
     * Returned to the launcher; parcelled by hand rather than generated, so writeToParcel and
     * Creator must stay in step.
     */
    data class ResultData(
        val brokers: List<InventoryBroker>,
        /**
         * null 如果不需要手動管理股票
         */
        val editManuallyBroker: InventoryBroker? = null,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The list is written as a count followed by each broker, so the reader knows how many
            // to read. For example, two brokers give the int 2, broker, broker, then the null
            // flag.
            dest.writeInt(brokers.size)
            brokers.forEach {
                it.writeToParcel(dest, flags)
            }

            // Flag 0 means no broker follows and 1 means one broker follows. The reader treats any
            // nonzero value as present.
            if (editManuallyBroker == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                editManuallyBroker.writeToParcel(dest, flags)
            }
        }

        class Creator : Parcelable.Creator<ResultData> {
            override fun createFromParcel(parcel: Parcel): ResultData {
                val _brokers = buildList {
                    val size = parcel.readInt()

                    repeat(size) {
                        val broker = InventoryBroker.CREATOR.createFromParcel(parcel)
                        add(broker)
                    }
                }

                // This must be read after the whole broker list, matching the write order; reading
                // it earlier would misalign every later value.
                val _editManuallyBroker = if (parcel.readInt() == 0) {
                    null
                } else {
                    InventoryBroker.CREATOR.createFromParcel(parcel)
                }

                return ResultData(
                    brokers = _brokers,
                    editManuallyBroker = _editManuallyBroker
                )
            }

            override fun newArray(size: Int): Array<ResultData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field on the class, which is where Android
             * looks for a Parcelable's creator.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ResultData> = Creator()
        }
    }

    override fun createIntent(context: Context, input: ExtraData): Intent {
        return InventoryEditSyncActivity.createIntent(context, input.brokers)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ResultData? {
        // A cancelled or otherwise non-OK result, or one with no data, becomes null, the same
        // value the caller gets on a parse failure.
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        // A parcel that cannot be unmarshalled is reported as null rather than crashing the
        // launcher.
        return try {
            IntentCompat.getParcelableExtra(
                intent,
                RESULT_DATA_KEY,
                ResultData::class.java
            )
        } catch (ignore: BadParcelableException) {
            null
        }
    }

    companion object {
        private const val RESULT_DATA_KEY =
            "inventory_edit_sync_activity_result_data"

        /**
         * The activity calls this before finishing so that parseResult sees RESULT_OK and the data
         * under the matching key.
         */
        fun setResult(activity: Activity, resultData: ResultData) {
            val intent = Intent().apply {
                putExtra(RESULT_DATA_KEY, resultData)
            }
            activity.setResult(
                Activity.RESULT_OK,
                intent
            )
        }
    }
}
