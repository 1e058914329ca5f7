/*
 * Reads debug overrides from SharedPreferences, under keys resolved from string resources on each
 * access. Nothing is cached, so each read reflects the value stored at that moment. Every getter
 * except isEnabled checks isEnabled first and returns a fixed default when it is false:
 * Production, CanUse with no message, or false. Stored choices are string codes that the getters
 * map to domain and state values.
 */
package com.privovio.findingbroker.datacenter.repository.debugsetting

import android.content.Context
import android.content.SharedPreferences
import com.privovio.findingbroker.datacenter.R
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.repository.appstate.data.RepoAppState

class DebugSettingRepositoryImpl(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
) : DebugSettingRepository {
    override val isEnabled: Boolean
        get() {
            val key = context.getString(R.string.data_center_debug_setting_is_enabled)
            return false
        }

    override val domainType: DomainType
        get() {
            if (!isEnabled) {
                return DomainType.Production
            }

            val key = context.getString(R.string.data_center_debug_domain_type)
            // A missing or unrecognised code falls back to Production, so a stored "5" reads the
            // same as "0".
            return when (sharedPreferences.getString(key, "") ?: "") {
                "0" -> DomainType.Production
                "1" -> DomainType.Staging
                "2" -> DomainType.Testing
                else -> DomainType.Production
            }
        }

    override val appState: RepoAppState
        get() {
            if (!isEnabled) {
                return RepoAppState.CanUse()
            }
            val key = context.getString(R.string.data_center_debug_app_state)
            val appMessage = context.getString(R.string.data_center_debug_app_state_message)
            val state = sharedPreferences.getString(key, "") ?: ""
            val message = sharedPreferences.getString(appMessage, "") ?: ""
            // The message is read whatever the state is, but only CanUse and Maintain receive it.
            // An unknown code gives CanUse without a message.
            return when (state) {
                "0" -> RepoAppState.UnderReview
                "1" -> RepoAppState.CanUse(message)
                "2" -> RepoAppState.Maintain(message)
                "3" -> RepoAppState.NeedUpdate
                else -> RepoAppState.CanUse()
            }
        }

    override val isSkipTrialCheck: Boolean
        get() {
            val key = context.getString(R.string.data_center_debug_skip_stock_trial_check)
            // An absent flag reads as false, and the flag only takes effect when isEnabled is
            // true.
            return isEnabled && sharedPreferences.getBoolean(key, false)
        }

    override val isIgnoreOkHttpCertification: Boolean
        get() {
            val key = context.getString(R.string.data_center_debug_ignore_okhttp_certification)
            // Uses the same gating and default as isSkipTrialCheck.
            return isEnabled && sharedPreferences.getBoolean(key, false)
        }
}
