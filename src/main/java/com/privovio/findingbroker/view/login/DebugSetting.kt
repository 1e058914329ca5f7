/*
 * Reads debug overrides from the default SharedPreferences, using keys that come from string
 * resources. Each URL getter returns an empty string when nothing is stored. Of all the reads,
 * only the stock trial skip is gated by the debug switch.
 */
package com.privovio.findingbroker.view.login

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.privovio.findingbroker.R

/**
 * 用來取得 debug 階段所需的各種參數
 */
class DebugSetting(context: Context) {
    /**
     * Only the application context is kept, so an Activity passed in is not retained by this
     * object.
     */
    private val context = context.applicationContext
    private val sharedPreference: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    /**
     * 是否開啟 debug 模式
     */
    val isEnabled: Boolean
        get() {
            // The value is read on every access, so toggling the preference takes effect without
            // creating a new DebugSetting.
            return sharedPreference.getBoolean(
                context.getString(R.string.debug_setting_enabled),
                false
            )
        }

    /**
     * 取得設定的 backend url
     */
    fun getServerUrl(): String {
        // orEmpty turns a missing value into "", so callers cannot tell an unset URL from a blank
        // one.
        return sharedPreference.getString(context.getString(R.string.server_url_debug), null)
            .orEmpty()
    }

    /**
     * 取得設定的 data backend url
     */
    fun getDataServerUrl(): String {
        return sharedPreference.getString(
            context.getString(R.string.data_server_url_debug),
            null
        ).orEmpty()
    }

    /**
     * 取得設定的 websocket backend url
     */
    fun getWebSocketServerUrl(): String {
        return sharedPreference.getString(
            context.getString(R.string.websocket_server_url_debug),
            null
        ).orEmpty()
    }

    /**
     * 取得設定的 USA websocket backend url
     */
    fun getUsaWebSocketServerUrl(): String {
        return sharedPreference.getString(
            context.getString(R.string.usa_websocket_server_url_debug),
            null
        ).orEmpty()

    }

    /**
     * 是否略過試用股票檢查
     * 如果開啟了 debug 模式 且有勾選跳過試用股票檢查
     * @return 有開啟 debug 模式 且有勾選跳過試用股票檢查則回傳true；反之為false
     */
    fun isSkipStockTrialCheck(): Boolean {
        // With debug mode off, this returns false even if the skip option is stored as true; the
        // final return gives isEnabled, which is false on that path.
        if (isEnabled) {
            return sharedPreference.getBoolean(
                context.getString(R.string.debug_skip_stock_trial_check),
                false
            )
        }
        return isEnabled
    }
}
