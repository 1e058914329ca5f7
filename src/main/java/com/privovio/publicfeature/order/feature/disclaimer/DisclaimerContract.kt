/*
 * Launches DisclaimerActivity with a DisclaimerType and returns whether the user agreed. ExtraData
 * and Result are hand-written Parcelables: ExtraData stores the enum name and Result stores a 0/1
 * int. The activity calls setResult, which packs Result under a private key, and parseResult reads
 * it back only from an OK result.
 */
package com.privovio.publicfeature.order.feature.disclaimer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat

/**
 * 聲明事項契約
 * */
class DisclaimerContract : ActivityResultContract<DisclaimerContract.ExtraData, DisclaimerContract.Result?>() {
	override fun createIntent(context: Context, input: ExtraData): Intent {
		return Intent(context, DisclaimerActivity::class.java).apply {
			// Opens the disclaimer without a transition animation.
			addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
			putExtra(EXTRA_DATA, input)
		}
	}

	override fun parseResult(resultCode: Int, intent: Intent?): Result? {
		// A cancelled launch, such as a back press or a closed Description screen, or a missing
		// intent, yields null rather than a refusal.
		return if (resultCode == Activity.RESULT_OK && intent != null) {
			try {
				IntentCompat.getParcelableExtra(intent, RESULT, Result::class.java)
			}
			catch (_: BadParcelableException) {
				null
			}
		}
		else {
			null
		}
	}

	/**
	 * 啟動契約所帶入的資料
	 * @property type 文字類型
	 * */
	data class ExtraData(val type: DisclaimerType) : Parcelable {
		companion object {
			@JvmField
			val CREATOR = object : Parcelable.Creator<ExtraData> {
				override fun createFromParcel(parcel: Parcel): ExtraData {
					// The name written by writeToParcel is turned back into the enum, so renaming
					// an enum constant breaks reading. An unknown name makes valueOf throw.
					return ExtraData(DisclaimerType.valueOf(parcel.readString()!!))
				}

				override fun newArray(size: Int): Array<ExtraData?> {
					return arrayOfNulls(size)
				}
			}
		}

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(type.name)
		}
	}


	/**
	 * 從該契約回傳的結果
	 * @property isAgree 是否同意
	 * */
	data class Result(val isAgree: Boolean) : Parcelable {
		companion object {
			@JvmField
			val CREATOR = object : Parcelable.Creator<Result> {
				override fun createFromParcel(parcel: Parcel): Result {
					// Any nonzero int reads as true. The writer only ever emits 1 or 0.
					return Result(parcel.readInt() != 0)
				}

				override fun newArray(size: Int): Array<Result?> {
					return arrayOfNulls(size)
				}
			}
		}

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeInt(if (isAgree) 1 else 0)
		}
	}

	companion object {
		/**
		 * Public because DisclaimerActivity reads the extra under this key. RESULT is used only
		 * within this class.
		 */
		const val EXTRA_DATA = "extra_data"

		private const val RESULT = "result"

		/**
		 * 設置 Result
		 *
		 * @param activity 要設置結果的 [Activity]
		 * @param result 回傳結果
		 * */
		fun setResult(activity: Activity, result: Result) {
			Intent().apply {
				putExtra(RESULT, result)
			}.also {
				activity.setResult(Activity.RESULT_OK, it)
			}
		}
	}
}
