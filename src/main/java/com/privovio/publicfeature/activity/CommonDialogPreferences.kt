/*
 * Persists state for a common dialog in a private SharedPreferences file: the last show time, a
 * notification hash code, the last promo id and whether that promo was clicked. Each property
 * reads or writes one key through typed private helpers, and each getter falls back to a default
 * when the key is absent.
 */
package com.privovio.publicfeature.activity

import android.content.Context
import android.content.SharedPreferences

class CommonDialogPreferences(context: Context) {
	/**
	 * The preferences file is opened on first property access rather than at construction, so the
	 * context is kept until then.
	 */
	private val sharedPreferences: SharedPreferences by lazy {
		context.getSharedPreferences(
			COMMON_DIALOG,
			Context.MODE_PRIVATE
		)
	}

	/**
	 * 上次跳出 Common dialog 時間
	 */
	var lastShowCommonDialogMillis: Long
		get() {
			// The default of -1 lets callers tell "never shown" apart from any real timestamp.
			return getLongData(LAST_SHOW_COMMON_DIALOG_MILLIS_KEY, -1)
		}
		set(value) {
			setLongData(
				LAST_SHOW_COMMON_DIALOG_MILLIS_KEY,
				value
			)
		}

	/**
	 * Reads 0 when no hash code has been stored yet.
	 */
	var notificationDistinctHashCode: Int
		get() {
			return getIntData(NOTIFICATION_DISTINCT_HASH_CODE_KEY)
		}
		set(value) {
			setIntData(
				NOTIFICATION_DISTINCT_HASH_CODE_KEY,
				value
			)
		}

	var lastShowCommonDialogPromoId: String
		get() {
			return getStringData(LAST_SHOW_COMMON_DIALOG_PROMO_ID_KEY)
		}
		set(value) {
			setStringData(
				LAST_SHOW_COMMON_DIALOG_PROMO_ID_KEY,
				value
			)
		}

	/**
	 * Reads false until a click has been recorded.
	 */
	var lastShowCommonDialogPromoIdClicked: Boolean
		get() {
			return getBooleanData(LAST_SHOW_COMMON_DIALOG_PROMO_ID_CLICKED_KEY)
		}
		set(value) {
			setBooleanData(
				LAST_SHOW_COMMON_DIALOG_PROMO_ID_CLICKED_KEY,
				value
			)
		}

	companion object {
		private const val COMMON_DIALOG = "CommonDialog"
		private const val LAST_SHOW_COMMON_DIALOG_MILLIS_KEY = "lastShowCommonDialogTime"
		private const val NOTIFICATION_DISTINCT_HASH_CODE_KEY = "notificationDistinctHashCode"
		private const val LAST_SHOW_COMMON_DIALOG_PROMO_ID_KEY = "lastShowCommonDialogPromoId"
		private const val LAST_SHOW_COMMON_DIALOG_PROMO_ID_CLICKED_KEY =
			"lastShowCommonDialogPromoIdClicked"
	}

	private fun getLongData(
		key: String,
		defaultValue: Long = 0
	): Long {
		return sharedPreferences.getLong(
			key,
			defaultValue
		)
	}

	private fun setLongData(
		key: String,
		value: Long
	) {
		// apply() writes to disk asynchronously, but the in-memory map updates at once, so a
		// getter called right after sees the new value.
		sharedPreferences.edit()
			.apply {
				putLong(key, value)
				apply()
			}
	}

	private fun getIntData(
		key: String,
		defaultValue: Int = 0
	): Int {
		return sharedPreferences.getInt(
			key,
			defaultValue
		)
	}

	private fun setIntData(
		key: String,
		value: Int
	) {
		sharedPreferences.edit()
			.apply {
				putInt(key, value)
				apply()
			}
	}

	private fun getStringData(key: String, defaultValue: String = ""): String {
		// The non-null assertion holds because a non-null default is passed and this class only
		// ever stores non-null strings under its keys.
		return sharedPreferences.getString(
			key,
			defaultValue
		)!!
	}

	private fun setStringData(
		key: String,
		value: String
	) {
		sharedPreferences.edit()
			.apply {
				putString(key, value)
				apply()
			}
	}

	private fun getBooleanData(key: String, defaultValue: Boolean = false): Boolean {
		return sharedPreferences.getBoolean(
			key,
			defaultValue
		)
	}

	private fun setBooleanData(
		key: String,
		value: Boolean
	) {
		sharedPreferences.edit()
			.apply {
				putBoolean(key, value)
				apply()
			}
	}
}
