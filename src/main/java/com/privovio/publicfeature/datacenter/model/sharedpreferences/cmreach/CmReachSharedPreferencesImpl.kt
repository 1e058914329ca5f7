/*
 * Keeps the CMReach rule-bundle cache and frequency-control state as Gson JSON strings in
 * SharedPreferences, while reads are served from in-memory backing fields. Each property's
 * initializer parses its key once, at construction. After that, reads never touch storage, and
 * values change only through this object's setters, which write storage before updating the field.
 * The clear methods reuse those setters, so memory and storage reset together.
 */
package com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachCachedRuleBundle
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachCampaignFreqCounter
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachChannelFreqCounter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * CMReach 本機儲存實作。
 *
 * 各值於建立時從 SharedPreferences 讀入記憶體，寫入時同步更新兩者。
 */
class CmReachSharedPreferencesImpl(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) : CmReachSharedPreferences {

    /**
     * If setJsonData throws, for example while serializing, the field keeps its old value, so
     * memory never gets ahead of storage.
     */
    override var cachedRuleBundle: CmReachCachedRuleBundle? = getJsonData(RULE_BUNDLE_CACHE, null)
        set(value) {
            setJsonData(RULE_BUNDLE_CACHE, value)
            field = value
        }

    /**
     * To persist a counter change, assign a new map; the setter serializes the entire map under
     * one key each time.
     */
    override var campaignFreqCounters: Map<String, CmReachCampaignFreqCounter> = getJsonData(
        CAMPAIGN_FREQ_COUNTERS, emptyMap()
    )
        set(value) {
            setJsonData(CAMPAIGN_FREQ_COUNTERS, value)
            field = value
        }

    override var channelFreqCounter: CmReachChannelFreqCounter? = getJsonData(CHANNEL_FREQ_COUNTER, null)
        set(value) {
            setJsonData(CHANNEL_FREQ_COUNTER, value)
            field = value
        }

    override var shownScheduledCampaignIds: Set<String> = getJsonData(SHOWN_SCHEDULED_CAMPAIGN_IDS, emptySet())
        set(value) {
            setJsonData(SHOWN_SCHEDULED_CAMPAIGN_IDS, value)
            field = value
        }

    override fun clearFrequencyState() {
        campaignFreqCounters = emptyMap()
        channelFreqCounter = null
        shownScheduledCampaignIds = emptySet()
    }

    override fun clearRuleBundleCache() {
        cachedRuleBundle = null
    }

    /**
     * A missing key, JSON that throws while parsing, or a null result from Gson all fall back to
     * defaultValue. The reified T keeps the Map and Set type arguments for parsing.
     */
    private inline fun <reified T> getJsonData(key: String, defaultValue: T) =
        sharedPreferences.getString(key, null)
            ?.let { jsonString ->
                runCatching { gson.fromJson<T>(jsonString, object : TypeToken<T>() {}.type) }.getOrNull()
            } ?: defaultValue

    private fun setJsonData(key: String, value: Any?) {
        // Null removes the key instead of storing JSON, so the next construction reads the
        // default. edit without commit = true writes asynchronously.
        if (value == null) {
            sharedPreferences.edit { remove(key) }
        } else {
            sharedPreferences.edit { putString(key, gson.toJson(value)) }
        }
    }

    companion object {
        private const val SHARED_PREFERENCES_NAME = "cmreach_local_storage"
        private const val RULE_BUNDLE_CACHE = "rule_bundle_cache"
        private const val CAMPAIGN_FREQ_COUNTERS = "campaign_freq_counters"
        private const val CHANNEL_FREQ_COUNTER = "channel_freq_counter"
        private const val SHOWN_SCHEDULED_CAMPAIGN_IDS = "shown_scheduled_campaign_ids"

        fun create(context: Context, gson: Gson): CmReachSharedPreferencesImpl {
            val sp = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            return CmReachSharedPreferencesImpl(sp, gson)
        }
    }
}
