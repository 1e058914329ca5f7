/*
 * Keeps app settings and per-feature read and display state in one private SharedPreferences file,
 * exposing each entry as a property of InsecuritySharedPreferences. Every property is a delegate
 * from delegate(). It comes either through a typed helper that calls the matching
 * SharedPreferences getter, or through json(), which stores the value as a Gson string and parses
 * it back with a TypeToken. Each delegate reads its key once while the instance is built and then
 * serves a cached value. An assignment updates that cache and writes through with an edit block.
 * The companion's create() opens the named file and wraps it.
 */
package com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.privovio.publicfeature.datacenter.model.appearance.AppearanceModeStorageKey
import com.privovio.publicfeature.datacenter.model.apprating.data.AppRatingState
import com.privovio.publicfeature.datacenter.model.apprating.data.PageEnterCountsCollection
import com.privovio.publicfeature.datacenter.model.fontscale.AppFontSizeStorageKey
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.data.TrialLimitHitCounter
import com.privovio.publicfeature.datacenter.repository.aichat.local.data.RepoAiChatHoldingsSuggestionsStatus
import com.privovio.publicfeature.datacenter.repository.aichat.local.data.RepoAiChatLocalSetting
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoLatestViewedBroker
import com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.data.RepoIndexGuruHistoryConversationRes
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.data.RepoIndexGuruInMarketReadStatus
import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data.InventorySortMemory
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.data.RepoInventoryStockGuruFirstTimeReadInfo
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.data.RepoInventoryStockGuruHoldingsSuggestionsStatus
import com.privovio.publicfeature.datacenter.repository.marketingvideo.local.data.RepoMarketingVideoDisplayState
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.data.RepoRecommendStockGuruHistoryConversationRes
import com.privovio.publicfeature.datacenter.repository.search.data.RepoSearchCommodity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Building an instance runs every delegate initializer in declaration order, so all keys are read
 * up front, and the first read waits until the preference file is loaded. Values are cached per
 * instance, so two instances over the same file do not see each other's writes. Changes made
 * through another SharedPreferences handle also stay unseen until a new instance is built.
 */
class InsecuritySharedPreferencesImpl(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) : InsecuritySharedPreferences {
    /**
     * -1f is what the getter returns while the key has never been written.
     */
    override var miniPlayerXPositionWithDp: Float by float(MINI_PLAYER_X_POSITION_WITH_DP, -1f)

    override var miniPlayerYPositionWithDp: Float by float(MINI_PLAYER_Y_POSITION_WITH_DP, -1f)

    /**
     * An Int stored with putInt; a missing key reads as 0.
     */
    override var webSettingFontZoom: Int by int(WEB_SETTING_FONT_ZOOM, 0)

    /**
     * Defaults to true, so a fresh install reads enabled before any assignment.
     */
    override var isScreenshotEnabled: Boolean by boolean(IS_SCREENSHOT_ENABLED, true)

    override var isShowScreenshotWarning: Boolean by boolean(IS_SHOW_SCREENSHOT_WARNING, true)

    /**
     * Stored as a native string set rather than JSON; a missing key reads as an empty set.
     */
    override var localNotificationsId: Set<String> by stringSet(LOCAL_NOTIFICATIONS_ID)

    override var hasReadIndexRealtimeNewsSet: Set<String> by stringSet(HAS_READ_INDEX_REALTIME_NEWS_SET)

    /**
     * Gson writes the Int outer keys as JSON member names and turns them back into Int through the
     * TypeToken. For example, mapOf(3 to mapOf("a" to 5L)) is stored as {"3":{"a":5}}.
     */
    override var hasReadAiGuideMap: Map<Int, Map<String, Long>> by json(HAS_READ_AI_GUIDE_MAP, emptyMap())
    /**
     * The property type is a read-only Map, so a change is only saved when a new map is assigned,
     * for example old + ("A" to 5L), which is stored as {"A":5}.
     */
    override var hasReadStockGuruTimeByStock: Map<String, Long> by json(HAS_READ_STOCK_GURU_TIME_BY_STOCK, emptyMap())

    /**
     * This default object is created once, when the delegate is built, and is used whenever the
     * stored JSON is missing or fails to parse.
     */
    override var marketingVideoDisplayState: RepoMarketingVideoDisplayState by json(
        MARKETING_VIDEO_DISPLAY_STATE,
        RepoMarketingVideoDisplayState()
    )

    /**
     * Assigning null updates only the cached value. The edit block is skipped, so storage keeps
     * its previous string and a new instance reads that string again.
     */
    override var marketingVideoMarket: String? by stringOrNull(MARKETING_VIDEO_MARKET)

    // region index guru
    override var hasReadIndexGuruNewUserGuide: Boolean by boolean(HAS_READ_INDEX_GURU_NEW_USER_GUIDE, false)

    /**
     * A Long with default 0L, read once at construction like the others.
     */
    override var hasReadIndexGuruTime: Long by long(HAS_READ_INDEX_GURU_TIME, 0L)

    /**
     * Gson maps the stored JSON onto the fields of RepoIndexGuruInMarketReadStatus. If those
     * fields change, older stored data can parse differently or fall back to the empty map.
     */
    override var hasReadInMarketIndexGuruStatus: Map<String, RepoIndexGuruInMarketReadStatus> by json(
        HAS_READ_IN_MARKET_INDEX_GURU_STATUS,
        emptyMap()
    )

    /**
     * Keyed by String, with each value a RepoIndexGuruHistoryConversationRes round-tripped through
     * Gson.
     */
    override var hasReadIndexGuruTopicMap: Map<String, RepoIndexGuruHistoryConversationRes> by json(
        HAS_READ_INDEX_GURU_TOPIC_MAP,
        emptyMap()
    )
    // endregion index guru

    // region recommend stock guru
    override var hasReadRecommendStockGuruNewUserGuide: Boolean by boolean(
        HAS_READ_RECOMMEND_STOCK_GURU_NEW_USER_GUIDE,
        false
    )

    /**
     * Same Long handling as hasReadIndexGuruTime, under its own key.
     */
    override var hasReadRecommendStockGuruTime: Long by long(HAS_READ_RECOMMEND_STOCK_GURU_TIME, 0L)

    /**
     * Parsed with a TypeToken for the full generic type, so each value comes back as
     * RepoRecommendStockGuruHistoryConversationRes rather than a generic map.
     */
    override var hasReadRecommendStockGuruTopicMap: Map<String, RepoRecommendStockGuruHistoryConversationRes> by json(
        HAS_READ_RECOMMEND_STOCK_GURU_TOPIC_MAP,
        emptyMap()
    )
    // endregion recommend stock guru

    // region inventory stock guru
    override var hasReadInventoryStockStockGuruTimeMap: Map<String, Long> by json(
        HAS_READ_INVENTORY_STOCK_GURU_TIME,
        emptyMap()
    )

    /**
     * Boolean values are kept inside one JSON object per key, not as separate boolean preferences.
     */
    override var isShowInventoryStockGuruImportantInfoMap: Map<String, Boolean> by json(
        IS_SHOW_INVENTORY_STOCK_GURU_IMPORTANT_INFO,
        emptyMap()
    )

    /**
     * A parse failure of any single entry makes the whole map fall back to empty, because parsing
     * happens in one fromJson call.
     */
    override var inventoryStockGuruFirstTimeReadInfoMap: Map<String, RepoInventoryStockGuruFirstTimeReadInfo> by json(
        INVENTORY_STOCK_GURU_FIRST_TIME_READ_INFO,
        emptyMap()
    )

    /**
     * Uses the key string ending in "suggestions_status", so that literal, not the property name,
     * decides where the data lives.
     */
    override var inventoryStockGuruHoldingsSuggestionStatusMap: Map<String, RepoInventoryStockGuruHoldingsSuggestionsStatus> by json(
        INVENTORY_STOCK_GURU_HOLDINGS_SUGGESTION_STATUS,
        emptyMap()
    )
    // endregion inventory stock guru

    // region custom group stock guru
    override var hasReadCustomGroupStockStockGuruTimeMap: Map<String, Long> by json(
        HAS_READ_CUSTOM_GROUP_STOCK_GURU_TIME,
        emptyMap()
    )

    /**
     * Stored in the same JSON form as the other Map<String, Long> entries.
     */
    override var forumPhoneBindingHintLastShownDateMap: Map<String, Long> by json(
        FORUM_PHONE_BINDING_HINT_LAST_SHOWN_DATE,
        emptyMap()
    )

    override var isShowCustomGroupStockGuruMaterialInfoMap: Map<String, Boolean> by json(
        IS_SHOW_CUSTOM_GROUP_STOCK_GURU_IMPORTANT_INFO,
        emptyMap()
    )

    override var isCustomGroupStockGuruFirstTimeReadMap: Map<String, Boolean> by json(
        IS_CUSTOM_GROUP_STOCK_GURU_FIRST_TIME_READ,
        emptyMap()
    )

    /**
     * Despite the singular key constant, this holds one Long per String key, stored as one JSON
     * object.
     */
    override var customGroupStockGuruSummariesUpdateTime: Map<String, Long> by json(
        CUSTOM_GROUP_STOCK_GURU_SUMMARY_UPDATE_TIME,
        emptyMap()
    )

    override var isShowCustomGroupStockGuruFocalPointGuide: Map<String, Boolean> by json(
        IS_SHOW_CUSTOM_GROUP_STOCK_GURU_FOCAL_POINT_GUIDE,
        emptyMap()
    )
    // endregion custom group stock guru

    override var hasShownForumNewFeatureGuideSet: Set<String> by stringSet(
        HAS_SHOWN_FORUM_NEW_FEATURE_GUIDE_SET
    )

    /**
     * Reads as an empty string until a version is assigned, because string() defaults to "".
     */
    override var remoteConfigSettingVersion: String by string(REMOTE_CONFIG_SETTING_VERSION)

    override var hasEnterWinStreakChallengePage: Boolean by boolean(
        HAS_ENTER_WIN_STREAK_CHALLENGE_PAGE,
        false
    )

    override var latestWinStreakActivityTime: Long by long(LATEST_WIN_STREAK_ACTIVITY_TIME, 0L)

    override var hasShowWinStreakChallengeBubbleHint: Boolean by boolean(
        HAS_SHOW_WIN_STREAK_CHALLENGE_BUBBLE_HINT,
        false
    )

    /**
     * -1 is the default returned before any assignment.
     */
    override var latestShowWinStreakChallengeNewActivityBubbleHintActivityId: Int by int(
        LATEST_SHOW_WIN_STREAK_CHALLENGE_NEW_ACTIVITY_BUBBLE_HINT_ACTIVITY_ID,
        -1
    )

    override var latestShowWinStreakChallengeDailyBubbleHintTime: Long by long(
        LATEST_SHOW_WIN_STREAK_CHALLENGE_DAILY_BUBBLE_HINT_TIME,
        0L
    )

    /**
     * Plain boolean, default false.
     */
    override var keepScreenState: Boolean by boolean(KEEP_SCREEN_STATE, false)

    /**
     * The stored key falls back to AppearanceModeStorageKey.default.value when nothing has been
     * written.
     */
    override var appAppearanceModeKey: String by string(
        APP_APPEARANCE_MODE,
        AppearanceModeStorageKey.default.value
    )

    /**
     * Reads storage directly instead of the cached delegate, so it can tell "never stored" (null)
     * apart from the default that appAppearanceModeKey returns.
     */
    override val appAppearanceModeKeyOrNull: String?
        get() {
            // edit {} applies changes to the in-memory preferences at once, so a value assigned
            // through appAppearanceModeKey is visible here even before the disk write finishes.
            return sharedPreferences.getString(APP_APPEARANCE_MODE, null)
        }

    override var appFontSizeKey: String by string(
        APP_FONT_SIZE,
        AppFontSizeStorageKey.default.value
    )

    override var hasRequestedNotificationPermission: Boolean by boolean(
        key = HAS_REQUESTED_NOTIFICATION_PERMISSION,
        defaultValue = false
    )

    /**
     * Defaults to an empty string when no path has been saved.
     */
    override var headImagePath: String by string(
        key = HEAD_IMAGE_PATH
    )

    override var nickname: String by string(
        key = NICKNAME
    )

    override var latestViewedTwBrokerMap: Map<String, RepoLatestViewedBroker> by json(
        key = LATEST_VIEWED_TW_BROKER_MAP,
        defaultValue = emptyMap()
    )

    override var isApproveImageRecognition: Boolean by boolean(IS_APPROVE_IMAGE_RECOGNITION, false)

    /**
     * Set of strings stored natively under the key "ad_banner_ids".
     */
    override var adBannerCampaignIds: Set<String> by stringSet(AD_BANNER_IDS)

    override var isNeedShowSetPasswordDialog: Boolean by boolean(
        IS_NEED_SHOW_SET_PASSWORD_DIALOG,
        true
    )

    /**
     * Whole state object serialized to one JSON string; any change needs a new AppRatingState
     * assigned to be saved.
     */
    override var appRatingState: AppRatingState by json(APP_RATING_STATE, AppRatingState())

    override var pageEnterCountsCollection: PageEnterCountsCollection by json(
        PAGE_ENTER_COUNTS_COLLECTION,
        PageEnterCountsCollection()
    )

    override var hasMixCustomNotificationPermissionChecked: Boolean by boolean(
        key = HAS_MIX_CUSTOM_NOTIFICATION_PERMISSION_CHECKED,
        defaultValue = false
    )
    /**
     * Stored as a JSON array, so list order survives the round trip.
     */
    override var searchingCommodities: List<RepoSearchCommodity> by json(
        key = SEARCHING_COMMODITIES,
        defaultValue = emptyList()
    )

    /**
     * Each value is a JSON array of numbers, parsed back into List<Long> through the TypeToken.
     */
    override var hasReadCMTalkMediaList: Map<String, List<Long>> by json(HAS_READ_CM_TALK_MEDIA_LIST, emptyMap())

    override var forumNewsReadArticleMap: Map<String, Map<Long, Long>> by json(FORUM_NEWS_READ_ARTICLE_MAP, emptyMap())

    /**
     * Although a Set<String>, this goes through json(), so it is saved as a JSON string, not with
     * putStringSet. Switching it to stringSet() would make getStringSet meet a String value and
     * throw ClassCastException.
     */
    override var investmentStrategyReadArticleIds: Set<String> by json(
        INVESTMENT_STRATEGY_READ_ARTICLE_IDS,
        emptySet()
    )

    override var investmentStrategyLastSeenArticleIdMap: Map<String, String> by json(
        INVESTMENT_STRATEGY_LAST_SEEN_ARTICLE_ID_MAP,
        emptyMap()
    )

    override var aiChatLocalSettingMap: Map<String, RepoAiChatLocalSetting> by json(AI_CHAT_LOCAL_SETTING_MAP, emptyMap())

    override var aiChatHoldingsSuggestionsStatusMap: Map<String, RepoAiChatHoldingsSuggestionsStatus> by json(
        AI_CHAT_HOLDINGS_SUGGESTIONS_STATUS,
        emptyMap()
    )

    override var lastAppActiveDailyDateMap: Map<String, Long> by json(LAST_APP_ACTIVE_DAILY_DATE_MAP, emptyMap())

    override var trialMechanismDailyPopupShownTimeMap: Map<String, Long> by json(TRIAL_MECHANISM_DAILY_POPUP_SHOWN_TIME_MAP, emptyMap())

    /**
     * Each TrialLimitHitCounter is serialized by Gson inside one JSON object keyed by String.
     */
    override var trialLimitHitCounterMap: Map<String, TrialLimitHitCounter> by json(TRIAL_LIMIT_HIT_COUNTER_MAP, emptyMap())

    /**
     * Defaults to -1L, unlike the 0L default used by most Long entries here.
     */
    override var campaignPopupLastShowTimeMillis: Long by long(
        key = CAMPAIGN_POPUP_LAST_SHOW_TIME_MILLIS,
        defaultValue = -1L
    )

    /**
     * No default is passed, so int() supplies 0.
     */
    override var campaignPopupNotificationDistinctHashCode: Int by int(
        key = CAMPAIGN_POPUP_NOTIFICATION_DISTINCT_HASH_CODE,
    )

    override var campaignPopupLastShowPromoId: String by string(
        key = CAMPAIGN_POPUP_LAST_SHOW_PROMO_ID,
    )

    override var campaignPopupLastShowPromoIdClicked: Boolean by boolean(
        key = CAMPAIGN_POPUP_LAST_SHOW_PROMO_ID_CLICKED,
        defaultValue = false
    )

    override var isCustomGroupQuickOrderEnabled: Boolean by boolean(
        key = IS_CUSTOM_GROUP_QUICK_ORDER_ENABLED,
        defaultValue = true
    )

    /**
     * Two-level map; the whole structure is rewritten as one JSON string on every assignment.
     */
    override var inventorySortMemoryMap: Map<String, Map<String, InventorySortMemory>> by json(
        key = INVENTORY_SORT_MEMORY_MAP,
        defaultValue = emptyMap()
    )

    /**
     * Both strings default to "" via string().
     */
    override var stockRealtimeSubTab: String by string(STOCK_REALTIME_SUB_TAB)
    override var stockKeyPriceType: String by string(STOCK_KEY_PRICE_TYPE)

    // Loaded from storage once; changes are written back to storage
    override var stockInvestorMinuteBarOnly: Boolean by boolean(STOCK_INVESTOR_MINUTE_BAR_ONLY, false)
    /**
     * These are delegates: assignments are written to storage.
     * The stored value is read once, when the instance is built.
     */
    override var stockSubChartTypeMap: Map<String, String> by json(STOCK_SUB_CHART_TYPE_MAP, emptyMap<String, String>())
    override var stockKChartMainTypeMap: Map<String, String> by json(STOCK_KCHART_MAIN_TYPE_MAP, emptyMap<String, String>())
    override var stockKChartSettingMap: Map<String, String> by json(STOCK_KCHART_SETTING_MAP, emptyMap<String, String>())
    /**
     * A list such as listOf(5, 10, 20) is stored as [5,10,20] and read back as List<Int>.
     */
    override var stockKChartMaCountList: List<Int> by json(STOCK_KCHART_MA_COUNT_LIST, emptyList<Int>())
    override var stockKChartMaPeriodList: List<Int> by json(STOCK_KCHART_MA_PERIOD_LIST, emptyList<Int>())
    override var stockKChartEmaCountList: List<Int> by json(STOCK_KCHART_EMA_COUNT_LIST, emptyList<Int>())
    override var stockKChartEmaPeriodList: List<Int> by json(STOCK_KCHART_EMA_PERIOD_LIST, emptyList<Int>())
    override var stockKChartCostLineNames: List<String> by json(STOCK_KCHART_COST_LINE_NAMES, emptyList<String>())

    /**
     * The non-null assertion relies on a non-null defaultValue; getString returns the default when
     * the key is absent.
     */
    private fun string(key: String, defaultValue: String = ""): ReadWriteProperty<Any, String> {
        return delegate(key) { getString(key, defaultValue)!! }
    }

    /**
     * Passes null as the default, so an absent key reads as null.
     */
    private fun stringOrNull(key: String): ReadWriteProperty<Any, String?> {
        return delegate(key) { getString(key, null) }
    }

    /**
     * If the key already holds another type, getInt throws ClassCastException. Because the read
     * runs in the delegate initializer, that failure surfaces while the class is being built.
     */
    private fun int(key: String, defaultValue: Int = 0): ReadWriteProperty<Any, Int> {
        return delegate(key) { getInt(key, defaultValue) }
    }

    /**
     * Same type rule as int(): a key written as a different type makes getLong throw during
     * construction.
     */
    private fun long(key: String, defaultValue: Long = 0L): ReadWriteProperty<Any, Long> {
        return delegate(key) { getLong(key, defaultValue) }
    }

    /**
     * Boolean delegate; default false unless the caller passes one.
     */
    private fun boolean(key: String, defaultValue: Boolean = false): ReadWriteProperty<Any, Boolean> {
        return delegate(key) { getBoolean(key, defaultValue) }
    }

    /**
     * Float delegate; default 0f unless the caller passes one, as the mini-player positions do
     * with -1f.
     */
    private fun float(key: String, defaultValue: Float = 0f): ReadWriteProperty<Any, Float> {
        return delegate(key) { getFloat(key, defaultValue) }
    }

    /**
     * The set returned by getStringSet is cached as it is, and later getValue calls hand out that
     * same instance.
     */
    private fun stringSet(key: String, defaultValue: Set<String> = emptySet()): ReadWriteProperty<Any, Set<String>> {
        return delegate(key) { getStringSet(key, defaultValue)!! }
    }

    /**
     * Reified T lets the anonymous TypeToken subclass capture the full generic type, such as
     * Map<String, Map<Long, Long>>, instead of an erased one.
     */
    private inline fun <reified T> getJsonData(key: String, defaultValue: T): T {
        // An absent key yields "" here rather than null, so the elvis branch only covers a stored
        // null string.
        val string = sharedPreferences.getString(key, "") ?: return defaultValue
        // Whether Gson returns null or throws for the input, runCatching plus getOrNull lead to
        // defaultValue, so a bad or empty stored string never reaches the property.
        return runCatching { gson.fromJson<T>(string, object : TypeToken<T>() {}.type) }
            .getOrNull() ?: defaultValue
    }

    /**
     * Inline and reified so that T is concrete at each property site; it passes asJson = true so
     * setValue always writes JSON, whatever T is.
     */
    private inline fun <reified T> json(key: String, defaultValue: T): ReadWriteProperty<Any, T> {
        return delegate(key, asJson = true) { getJsonData(key, defaultValue) }
    }

    /**
     * get is crossinline because it is called inside the anonymous object's initializer, not
     * directly in this function body.
     */
    private inline fun <reified T> delegate(
        key: String,
        asJson: Boolean = false,
        crossinline get: SharedPreferences.(key: String) -> T
    ): ReadWriteProperty<Any, T> {
        // Each delegated property gets its own object holding its own cache, so entries never
        // share state.
        return object : ReadWriteProperty<Any, T> {
            // Read from storage once on creation; later reads return the cached value
            private var cachedValue: T = sharedPreferences.get(key)

            /**
             * Never touches storage; it returns whatever the initializer read or the last
             * assignment set.
             */
            override fun getValue(thisRef: Any, property: KProperty<*>): T {
                return cachedValue
            }

            /**
             * A write goes through edit {}, which uses apply() by default, so the disk write
             * happens in the background and this call does not wait for it.
             */
            override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
                // A null value skips the edit entirely, but the cache below is still updated.
                if (value != null) {
                    sharedPreferences.edit {
                        // JSON delegates store every value as a string, including collections that
                        // have a native preference type.
                        if (asJson) {
                            putString(key, gson.toJson(value))
                        } else {
                            // Non-JSON values are matched on their runtime type to the putter that
                            // mirrors the getter used in the initializer.
                            when (value) {
                                is String -> putString(key, value)
                                is Int -> putInt(key, value)
                                is Long -> putLong(key, value)
                                is Boolean -> putBoolean(key, value)
                                is Float -> putFloat(key, value)
                                is Set<*> -> {
                                    // Only stringSet() creates a non-JSON delegate whose value is
                                    // a Set, so the cast matches what getStringSet reads back.
                                    @Suppress("UNCHECKED_CAST")
                                    putStringSet(key, value as Set<String>)
                                }

                                else -> putString(key, gson.toJson(value))
                            }
                        }
                    }
                }
                // The cache changes right after the edit is queued, so later reads through this
                // instance see the new value.
                cachedValue = value
            }
        }
    }

    /**
     * Key names and the file name live here; the property values are only as stable as these
     * literals.
     */
    companion object {
        /**
         * Renaming this file name would make create() open a different, empty preference file.
         */
        private const val SHARED_PREFERENCES_NAME = "public_feature_data_center_i_sp"

        /**
         * Each literal below is the actual storage key; changing one leaves the old data unread
         * and every property falls back to its default.
         */
        private const val MINI_PLAYER_X_POSITION_WITH_DP = "mini_player_x_position_with_dp"
        private const val MINI_PLAYER_Y_POSITION_WITH_DP = "mini_player_y_position_with_dp"
        private const val WEB_SETTING_FONT_ZOOM = "web_setting_font_zoom"
        private const val IS_SCREENSHOT_ENABLED = "is_screenshot_enabled"
        private const val IS_SHOW_SCREENSHOT_WARNING = "is_show_screenshot_warning"
        private const val LOCAL_NOTIFICATIONS_ID = "local_notifications_id"
        private const val HAS_READ_INDEX_REALTIME_NEWS_SET = "has_read_index_realtime_news_set"
        /**
         * Mixed-case literal; keys are case-sensitive, so it must stay spelled exactly as it is.
         */
        private const val HAS_READ_AI_GUIDE_MAP = "has_Read_Ai_Guide_Map"
        private const val HAS_READ_STOCK_GURU_TIME_BY_STOCK = "has_read_stock_guru_time_by_stock"
        private const val MARKETING_VIDEO_DISPLAY_STATE = "marketing_video_display_state"
        private const val MARKETING_VIDEO_MARKET = "marketing_video_market"

        // region index guru
        private const val HAS_READ_INDEX_GURU_NEW_USER_GUIDE = "has_read_index_guru_new_user_guide"
        private const val HAS_READ_INDEX_GURU_TIME = "has_read_index_guru_time"
        private const val HAS_READ_IN_MARKET_INDEX_GURU_STATUS = "has_read_in_market_index_guru_status"
        private const val HAS_READ_INDEX_GURU_TOPIC_MAP = "has_read_index_guru_topic_map"
        // endregion index guru

        // region recommend stock guru
        private const val HAS_READ_RECOMMEND_STOCK_GURU_NEW_USER_GUIDE = "has_read_recommend_stock_guru_new_user_guide"
        private const val HAS_READ_RECOMMEND_STOCK_GURU_TIME = "has_read_recommend_stock_guru_time"
        private const val HAS_READ_RECOMMEND_STOCK_GURU_TOPIC_MAP = "has_read_recommend_stock_guru_topic_map"
        // endregion recommend stock guru

        // region inventory stock guru
        private const val HAS_READ_INVENTORY_STOCK_GURU_TIME = "has_read_inventory_stock_guru_time"
        /**
         * Backs a Map<String, Boolean> stored as one JSON string.
         */
        private const val IS_SHOW_INVENTORY_STOCK_GURU_IMPORTANT_INFO = "is_show_inventory_stock_guru_important_info"
        private const val INVENTORY_STOCK_GURU_FIRST_TIME_READ_INFO = "inventory_stock_guru_first_time_read_info"
        private const val INVENTORY_STOCK_GURU_HOLDINGS_SUGGESTION_STATUS = "inventory_stock_guru_holdings_suggestions_status"
        // endregion inventory stock guru

        // region custom group stock guru
        private const val HAS_READ_CUSTOM_GROUP_STOCK_GURU_TIME = "has_read_custom_group_stock_guru_time"
        private const val IS_SHOW_CUSTOM_GROUP_STOCK_GURU_IMPORTANT_INFO = "is_show_custom_group_stock_guru_important_info"
        private const val IS_CUSTOM_GROUP_STOCK_GURU_FIRST_TIME_READ = "is_custom_group_stock_guru_first_time_read"
        private const val CUSTOM_GROUP_STOCK_GURU_SUMMARY_UPDATE_TIME = "custom_group_stock_guru_summary_update_time"
        private const val IS_SHOW_CUSTOM_GROUP_STOCK_GURU_FOCAL_POINT_GUIDE =
            "is_show_custom_group_stock_guru_focal_point_guide"
        // endregion custom group stock guru

        private const val FORUM_PHONE_BINDING_HINT_LAST_SHOWN_DATE = "forum_phone_binding_hint_last_shown_date"

        /**
         * Backs a native string set, not JSON.
         */
        private const val HAS_SHOWN_FORUM_NEW_FEATURE_GUIDE_SET = "has_shown_forum_new_feature_guide_set"

        /**
         * Read as a String with default "".
         */
        private const val REMOTE_CONFIG_SETTING_VERSION = "remote_config_setting_version"

        // region win streak challenge
        private const val HAS_ENTER_WIN_STREAK_CHALLENGE_PAGE = "has_enter_win_streak_challenge_page"
        private const val LATEST_WIN_STREAK_ACTIVITY_TIME = "latest_win_streak_activity_time"
        private const val HAS_SHOW_WIN_STREAK_CHALLENGE_BUBBLE_HINT = "has_show_win_streak_challenge_bubble_hint"
        private const val LATEST_SHOW_WIN_STREAK_CHALLENGE_NEW_ACTIVITY_BUBBLE_HINT_ACTIVITY_ID =
            "latest_show_win_streak_challenge_new_activity_bubble_hint_activity_id"
        private const val LATEST_SHOW_WIN_STREAK_CHALLENGE_DAILY_BUBBLE_HINT_TIME =
            "latest_show_win_streak_challenge_daily_bubble_hint_time"
        // endregion

        private const val KEEP_SCREEN_STATE = "keep_screen_state"
        /**
         * Shared by appAppearanceModeKey and appAppearanceModeKeyOrNull, which read the same entry
         * in two ways.
         */
        private const val APP_APPEARANCE_MODE = "app_appearance_mode"
        private const val APP_FONT_SIZE = "app_font_size"
        private const val HAS_REQUESTED_NOTIFICATION_PERMISSION = "has_requested_notification_permission"
        private const val HEAD_IMAGE_PATH = "head_image_path"
        private const val NICKNAME = "nickname"
        private const val LATEST_VIEWED_TW_BROKER_MAP = "latest_viewed_tw_broker_map"

        private const val IS_APPROVE_IMAGE_RECOGNITION = "is_approve_image_recognition"

        /**
         * Backs a native string set.
         */
        private const val AD_BANNER_IDS = "ad_banner_ids"

        private const val IS_NEED_SHOW_SET_PASSWORD_DIALOG = "is_need_show_set_password_dialog"

        private const val APP_RATING_STATE = "app_rating_state"
        private const val PAGE_ENTER_COUNTS_COLLECTION = "page_enter_counts_collection"
        private const val HAS_MIX_CUSTOM_NOTIFICATION_PERMISSION_CHECKED =
            "has_mix_custom_notification_permission_checked"
        private const val SEARCHING_COMMODITIES = "searching_commodities"

        private const val HAS_READ_CM_TALK_MEDIA_LIST = "has_read_cm_talk_media_list"
        private const val FORUM_NEWS_READ_ARTICLE_MAP = "forum_news_read_article_map"
        /**
         * Backs a Set<String> saved as JSON text, so the entry's stored type is String.
         */
        private const val INVESTMENT_STRATEGY_READ_ARTICLE_IDS = "investment_strategy_read_article_ids"
        private const val INVESTMENT_STRATEGY_LAST_SEEN_ARTICLE_ID_MAP = "investment_strategy_last_seen_article_id_map"

        private const val AI_CHAT_LOCAL_SETTING_MAP = "ai_chat_local_setting_map"
        private const val AI_CHAT_HOLDINGS_SUGGESTIONS_STATUS = "ai_chat_holdings_suggestions_status"

        /**
         * Each of these three keys holds one JSON object keyed by String.
         */
        private const val LAST_APP_ACTIVE_DAILY_DATE_MAP = "last_app_active_daily_date_map"
        private const val TRIAL_MECHANISM_DAILY_POPUP_SHOWN_TIME_MAP = "trial_mechanism_daily_popup_shown_time_map"
        private const val TRIAL_LIMIT_HIT_COUNTER_MAP = "trial_limit_hit_counter_map"
        // campaign popup
        private const val CAMPAIGN_POPUP_LAST_SHOW_TIME_MILLIS = "campaign_popup_last_show_time_millis"
        private const val CAMPAIGN_POPUP_NOTIFICATION_DISTINCT_HASH_CODE =
            "campaign_popup_notification_distinct_hash_code"
        private const val CAMPAIGN_POPUP_LAST_SHOW_PROMO_ID = "campaign_popup_last_show_promo_id"
        private const val CAMPAIGN_POPUP_LAST_SHOW_PROMO_ID_CLICKED = "campaign_popup_last_show_promo_id_clicked"

        private const val IS_CUSTOM_GROUP_QUICK_ORDER_ENABLED = "is_custom_group_quick_order_enabled"
        private const val INVENTORY_SORT_MEMORY_MAP = "inventory_sort_memory_map"

        /**
         * Read through string(), with "" as the default.
         */
        private const val STOCK_REALTIME_SUB_TAB = "stock_realtime_sub_tab"
        private const val STOCK_KEY_PRICE_TYPE = "stock_key_price_type"
        private const val STOCK_INVESTOR_MINUTE_BAR_ONLY = "stock_investor_minute_bar_only"
        /**
         * The chart entries from here on each hold one JSON string: maps of String to String, or
         * lists of Int or String.
         */
        private const val STOCK_SUB_CHART_TYPE_MAP = "stock_sub_chart_type_map"
        private const val STOCK_KCHART_MAIN_TYPE_MAP = "stock_kchart_main_type_map"
        private const val STOCK_KCHART_SETTING_MAP = "stock_kchart_setting_map"
        private const val STOCK_KCHART_MA_COUNT_LIST = "stock_kchart_ma_count_list"
        private const val STOCK_KCHART_MA_PERIOD_LIST = "stock_kchart_ma_period_list"
        private const val STOCK_KCHART_EMA_COUNT_LIST = "stock_kchart_ema_count_list"
        private const val STOCK_KCHART_EMA_PERIOD_LIST = "stock_kchart_ema_period_list"
        private const val STOCK_KCHART_COST_LINE_NAMES = "stock_kchart_cost_line_names"
        private const val STOCK_KCHART_EVENT_TYPE_NAMES = "stock_kchart_event_type_names"

        /**
         * Opens the file with MODE_PRIVATE and returns the interface type, so callers depend only
         * on InsecuritySharedPreferences. Every call builds a new instance with its own caches and
         * re-reads all keys.
         */
        fun create(context: Context, gson: Gson): InsecuritySharedPreferences {
            return InsecuritySharedPreferencesImpl(
                context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE),
                gson
            )
        }
    }
}
