/*
 * Keeps the signed-in member's profile, session token and UI flags in one encrypted
 * SharedPreferences file that is opened lazily on first use. Each property delegates to a private
 * typed get/set pair. When the file could not be opened, the getters return their defaults and the
 * setters write nothing. Writes go through apply(), so later reads in this process see them at
 * once while the disk write happens in the background. The read-ocean-article list is stored as
 * Gson JSON under a key prefixed with memberPk, so memberPk should be set before that list is read
 * or changed.
 */
package com.privovio.findingbroker.stuff.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import com.privovio.findingbroker.firebase.remoteconfig.getString
import com.privovio.publicfeature.datacenter.extension.createEncryptSharedPreferences
import com.privovio.publicfeature.datacenter.model.remoconfig.key.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class AppPreferences(
    context: Context
) {

    companion object {
        private const val AUTH_TOKEN_KEY = "authToken"
        private const val AVATAR_IMAGE_PATH_KEY = "avatarImagePath"
        private const val CHIP_K_SERVER_TEMPLATE_KEY = "chipKServerTemplate"
        private const val FALLBACK_FILE_NAME = "ABrokerKPreference"
        private const val FILE_NAME = "EncryptedBrokerKPreference"
        private const val HAS_BIND_CELLPHONE_KEY = "hasBindCellphone"
        private const val IS_FILTER_NON_BIND_PHONE_AUTHOR = "isFilterNonBindPhoneAuthor"
        private const val IS_FIRST_ENTER_ASK_QUESTION_KEY = "isFirstEnterAskQuestion"
        private const val IS_LOGIN_AS_GUEST_KEY = "isLoginAsGuest"
        private const val MEMBER_CHANNEL_ID_KEY = "memberChannelId"
        private const val MEMBER_GUID_KEY = "memberGuid"
        private const val MEMBER_NAME_KEY = "memberName"
        private const val MEMBER_PK_KEY = "memberPk"
        private const val MEMBER_REGISTER_TIME_KEY = "memberRegisterTime"
        private const val PROFILE_MODIFY_TIME_KEY = "lastProfileModifyTime"
        private const val READ_OCEAN_ARTICLE_KEY = "ReadOceanArticle"
        private const val REALTIME_CHART_IS_RELATIVE_MODE_KEY = "realtimeChartIsRelativeMode"
        private const val USER_ACCOUNT_KEY = "UserAccount"
        private const val USER_EMAIL_KEY = "userEmail"
    }

    /**
     * 加密保存的 SharedPreferences
     */
    private val sharedPreferences: SharedPreferences? by lazy {
        // The declared type allows null, and every helper below checks for null instead of
        // throwing. A failed open therefore leaves the class returning only defaults.
        context.createEncryptSharedPreferences(
            fileName = FILE_NAME
        )
    }

    /**
     * Created only when getJsonData or setJsonData first runs; no other member uses it.
     */
    private val gson: Gson by lazy {
        GsonBuilder().serializeNulls()
            .setLenient() //設置此Gson對象產生和消耗JSON 時，是否可以寬容不合法的JSON
            .serializeSpecialFloatingPointValues()
            .enableComplexMapKeySerialization()
            .create()
    }


    /**
     * Reads as an empty string until first written, like every String property here.
     */
    var UserAccount:String
    get() = getStringData(USER_ACCOUNT_KEY)
    set(value) = setStringData(USER_ACCOUNT_KEY, value)


    /**
     * 使用者的 member guid
     */
    var memberGuid: String
        get() = getStringData(MEMBER_GUID_KEY)
        set(value) = setStringData(MEMBER_GUID_KEY, value)

    /**
     * 使用者的 member pk
     */
    var memberPk: Int
        get() = getIntData(MEMBER_PK_KEY)
        set(value) = setIntData(MEMBER_PK_KEY, value)

    /**
     * API 驗證使用的 token
     */
    var authToken:String
        get() = getStringData(AUTH_TOKEN_KEY)
        set(value) = setStringData(AUTH_TOKEN_KEY, value)

    /**
     * 保存的用戶名稱
     */
    var memberName:String
        get() = getStringData(MEMBER_NAME_KEY)
        set(value) = setStringData(MEMBER_NAME_KEY, value)

    /**
     * 保存使用者的大頭貼路徑
     */
    var avatarImagePath:String
        get() = getStringData(AVATAR_IMAGE_PATH_KEY)
        set(value) = setStringData(AVATAR_IMAGE_PATH_KEY, value)

    /**
     * 使用者的 channel id; -1 until first set, as in the login library's profile.
     */
    var memberChannelId: Long
        get() = getLongData(MEMBER_CHANNEL_ID_KEY, -1L)
        set(value) = setLongData(MEMBER_CHANNEL_ID_KEY, value)

    /**
     * 籌碼K 伺服器網址樣板; a paid member's login sets it to [vipServerUrl].
     */
    var chipKServerTemplate: String
        get() = getStringData(CHIP_K_SERVER_TEMPLATE_KEY)
        set(value) = setStringData(CHIP_K_SERVER_TEMPLATE_KEY, value)

    /**
     * VIP 伺服器網址, the remote config's vipServerUrl (not stored here).
     */
    val vipServerUrl: String
        get() = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKey.VipServerUrl)

    var memberRegisterTime:String
        get() = getStringData(MEMBER_REGISTER_TIME_KEY)
        set(value) = setStringData(MEMBER_REGISTER_TIME_KEY, value)

    /**
     * 是否為第一次進入提問，預設為 true
     */
    var isFirstEnterAskQuestion:Boolean
        get() = getBooleanData(IS_FIRST_ENTER_ASK_QUESTION_KEY, true)
        set(value) = setBooleanData(IS_FIRST_ENTER_ASK_QUESTION_KEY, value)

    /**
     * Defaults to false, unlike isFirstEnterAskQuestion, realtimeChartIsRelativeMode and
     * isFilterNonBindPhoneAuthor, which default to true.
     */
    var isLoginAsGuest:Boolean
        get() = getBooleanData(IS_LOGIN_AS_GUEST_KEY, false)
        set(value) = setBooleanData(IS_LOGIN_AS_GUEST_KEY, value)

    /**
     * Reads as 0 until first set; the class puts no unit or range on the value.
     */
    var profileModifyTime:Long
        get() = getLongData(PROFILE_MODIFY_TIME_KEY, 0L)
        set(value) = setLongData(PROFILE_MODIFY_TIME_KEY, value)

    /**
     * No explicit default is passed, so an unset or unreadable value reads as false through
     * getBooleanData's default.
     */
    var hasBindCellphone:Boolean
        get() = getBooleanData(HAS_BIND_CELLPHONE_KEY)
        set(value) = setBooleanData(HAS_BIND_CELLPHONE_KEY, value)

    var userEmail:String
        get() = getStringData(USER_EMAIL_KEY)
        set(value) = setStringData(USER_EMAIL_KEY, value)

    var realtimeChartIsRelativeMode:Boolean
        get() = getBooleanData(REALTIME_CHART_IS_RELATIVE_MODE_KEY, true)
        set(value) = setBooleanData(REALTIME_CHART_IS_RELATIVE_MODE_KEY, value)

    /**
     * The key is rebuilt from the current memberPk on every access. With memberPk 42 the key is
     * "42ReadOceanArticle"; before memberPk is stored it reads as 0, giving "0ReadOceanArticle".
     * Each member therefore sees a separate list.
     */
    var readOceanArticleIdList: List<Long>
        get() = getJsonData(key = "${memberPk}$READ_OCEAN_ARTICLE_KEY", defaultValue = emptyList())
        /**
         * The setter is private so that callers go through addReadOceanArticleId, which keeps ids
         * unique.
         */
        private set(value) {
            setJsonData(
                key = "${memberPk}$READ_OCEAN_ARTICLE_KEY",
                value = value
            )
        }

    /**
     * Reads the stored list, then writes it back only when the id is new, so adding a duplicate id
     * leaves storage untouched.
     */
    fun addReadOceanArticleId(articleId: Long) {
        val beforeList = readOceanArticleIdList
        if (beforeList.contains(articleId).not()) {
            // Builds a new list with the id at the end and re-serializes the whole list. For
            // example, [3, 7] plus 9 is stored as "[3,7,9]".
            readOceanArticleIdList = beforeList + articleId
        }
    }

    /**
     * 是否過濾無綁手機的作者，預設為 true
     */
    var isFilterNonBindPhoneAuthor: Boolean
        get() = getBooleanData(IS_FILTER_NON_BIND_PHONE_AUTHOR, true)
        set(value) = setBooleanData(IS_FILTER_NON_BIND_PHONE_AUTHOR, value)

    /**
     * 取得字串資訊
     * @param key 取得字串所使用的key
     * @param defaultValue 為null時，預設為空字串
     */
    private fun getStringData(key: String, defaultValue: String = ""): String {
        // The ?. call yields null when the file could not be opened. For a missing key, getString
        // itself returns defaultValue.
        val data = sharedPreferences?.getString(
            key,
            defaultValue
        )

        return data ?: defaultValue
    }
    private fun setStringData(key: String, value: String) {
        // With no file, the value is dropped silently and no error reaches the caller.
        sharedPreferences?.let {
            val editor = it.edit()
            editor.putString(key, value)
            // apply() updates the in-memory map now and writes to disk in the background, so there
            // is no success result to check.
            editor.apply()
        }
    }

    /**
     * 取得整數
     * @param key 取得整數所使用的key
     * @param defaultValue 為null時，預設為零
     */
    private fun getIntData(key: String, defaultValue: Int = 0): Int {
        // A missing key or a missing file both yield defaultValue. A key stored with a different
        // type makes getInt throw ClassCastException.
        return sharedPreferences?.getInt(
            key,
            defaultValue
        ) ?: defaultValue
    }

    private fun setIntData(key: String, value: Int) {
        val editor = sharedPreferences?.edit()
        if (editor != null) {
            editor.putInt(key, value)
            editor.apply()
        }
    }
    /**
     * The Int literal default is widened to Long. memberChannelId passes -1L instead, so an unset
     * channel can be told apart from id 0.
     */
    private fun getLongData(key: String, defaultValue: Long = 0): Long {
        return sharedPreferences?.getLong(
            key,
            defaultValue
        ) ?: defaultValue
    }

    private fun setLongData(key: String, value: Long) {
        sharedPreferences?.let {
            val editor = it.edit()
            editor.putLong(key, value)
            editor.apply()
        }
    }

    /**
     * 取得布林值
     * @param key 取得布林值所使用的key
     * @param defaultValue 為null時，預設為false
     */
    private fun getBooleanData(key: String, defaultValue: Boolean = false): Boolean {
        return sharedPreferences?.getBoolean(
            key,
            defaultValue
        ) ?: defaultValue
    }

    private fun setBooleanData(key: String, value: Boolean) {
        sharedPreferences?.let {
            val editor = it.edit()
            editor.putBoolean(key, value)
            editor.apply()
        }
    }

    /**
     * Follows the same null-file and missing-key rules as getIntData, with a default of 0.0f.
     */
    private fun getFloatData(key: String, defaultValue: Float = 0.0f): Float {
        return sharedPreferences?.getFloat(
            key,
            defaultValue
        ) ?: defaultValue
    }

    private fun setFloatData(key: String, value: Float) {
        val editor = sharedPreferences?.edit()
        if (editor != null) {
            editor.putFloat(key, value)
            editor.apply()
        }
    }

    /**
     * Because T is reified, the anonymous TypeToken captures the full generic type, such as
     * List<Long>, so Gson builds longs instead of its default doubles for numbers.
     */
    private inline fun <reified T : Any> getJsonData(key: String, defaultValue: T): T {
        // A missing key reads as "" here rather than as defaultValue.
        val jsonString = sharedPreferences?.getString(
            key,
            ""
        )
        return jsonString?.let {
            // Any exception thrown while parsing malformed JSON is caught and turned into
            // defaultValue. A null from the unopened file reaches defaultValue through the elvis
            // below.
            kotlin.runCatching {
                gson.fromJson<T>(it, object : TypeToken<T>() {}.type)
            }.getOrElse {
                defaultValue
            }
        } ?: defaultValue
    }

    /**
     * Accepts any value and encodes it with the shared gson instance. A null value is stored as
     * the JSON text null.
     */
    private fun setJsonData(key: String, value: Any?) {
        val editor = sharedPreferences?.edit()
        if (editor != null) {
            // The whole value is replaced on each call; nothing is merged with what was stored
            // before.
            editor.putString(key, gson.toJson(value))
            editor.apply()
        }
    }

}
