/*
 * Shows a remotely configured campaign popup as a full-screen Compose dialog and reports the
 * user's tap back to the caller as an activity result. onCreate starts a coroutine that reads the
 * promoPopupSetting JSON from Firebase Remote Config, parses it with Gson and checks the stored
 * show history in CampaignPopupStatusRepository to decide whether to show. If the check fails, the
 * activity finishes with no result set. Otherwise setCommonDialog records the show first and then
 * builds the UI, and each tap logs analytics and finishes with RESULT_OK carrying a result type
 * and URL. commonDialogRemoteData and imageUrl are filled by the check and then read by the UI and
 * its click handlers.
 */
package com.privovio.publicfeature.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.campaign.CampaignPopupStatusRepository
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logCampaignPopupClicked
import com.privovio.publicfeature.feature.analytics.extension.logCampaignPopupViewed
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class CommonDialogActivity : ComponentActivity() {

    companion object {
        private val TAG = CommonDialogActivity::class.java.name

        /**
         * Extra keys the caller reads from the result intent built in
         * setCommonDialogResultAndFinish.
         */
        const val RESULT_TYPE = "resultType"
        const val RESULT_URL = "resultUrl"

        private const val PROMO_POPUP_SETTING = "promoPopupSetting"

        /**
         * The intent carries no extras, because all popup content comes from remote config.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, CommonDialogActivity::class.java)
        }
    }

    private val campaignPopupStatusRepository: CampaignPopupStatusRepository by inject()

    /**
     * Placeholder that initRemoteConfigSetting replaces with the parsed JSON before any UI reads
     * it.
     */
    private var commonDialogRemoteData = CommonDialogRemoteData("", "", "", "", "", 0L)

    private var imageUrl = ""

    override fun attachBaseContext(newBase: android.content.Context) {
        // The context the extension returns becomes the activity's base, so every resource lookup
        // in this activity goes through it.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        lifecycleScope.launch {
            // On false, finish runs with no setResult, so the caller gets the default
            // RESULT_CANCELED.
            if (!initRemoteConfigSetting()) finish()
            else {
                setCommonDialog()
                // The view is logged only after setCommonDialog has recorded the show and set the
                // content.
                analyticsAdapter.logCampaignPopupViewed()
            }
        }
    }

    /**
     * Returns whether to show the popup. Show history is checked only after a non-empty background
     * URL is found, and each mode then applies its own rule.
     */
    private suspend fun initRemoteConfigSetting(): Boolean {
        try {
            // 初始化 FirebaseRemoteConfig 參數
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

            // 參數實作
            val promoPopupSetting = firebaseRemoteConfig.getString(PROMO_POPUP_SETTING)

            // 解析 Json
            commonDialogRemoteData = Gson().fromJson(
                promoPopupSetting,
                CommonDialogRemoteData::class.java
            )
            imageUrl = commonDialogRemoteData.background ?: ""

            // 圖片網址不存在，不提示
            if (imageUrl.isEmpty()) return false

            // 從 Repository 取得上次顯示時間
            val lastShowTimeMillis = campaignPopupStatusRepository.getLastShowTimeMillis()
            val popupWatchPattern = commonDialogRemoteData.popupWatchPattern ?: 0L
            // 上次顯示時間不存在
            if (lastShowTimeMillis == -1L) return true

            // 解析遠端定義的 mode
            // 遠端沒有定義 mode，表示不限制，所以應該要顯示
            val mode = CommonDialogShowMode.getModeFromValue(popupWatchPattern) ?: return true
            // Converted once here, because Close is the only mode that does not read it.
            val lastShowTimeDateTime = getTaipeiTime(lastShowTimeMillis)
            when (mode) {
                // A first-ever show still happens in this mode, because the -1 check above returns
                // true first.
                CommonDialogShowMode.Close -> return false
                CommonDialogShowMode.OncePerDay -> {
                    return lastShowTimeDateTime.isNotToday()
                }
                // For the same promo, it shows again only on a later day and only if it was not
                // clicked, while a different promo id shows at once. For example, the same promo
                // shown yesterday and cancelled shows again today.
                CommonDialogShowMode.PromoIdOncePerDayOrOncePerNotification -> {
                    val currentPromoId = campaignPopupStatusRepository.getLastShowPromoId()
                    return if (currentPromoId == commonDialogRemoteData.promoId) {
                        if (lastShowTimeDateTime.isToday()) false
                        else {
                            val clicked =
                                campaignPopupStatusRepository.getLastShowPromoIdClicked()
                            !clicked
                        }
                    } else true
                }
                CommonDialogShowMode.OncePerNotification -> {
                    val notificationDistinctHashCode =
                        campaignPopupStatusRepository.getNotificationDistinctHashCode()

                    val pop = commonDialogRemoteData
                    // The key depends only on the image and tap URLs, so the popup is suppressed
                    // until either URL changes in remote config.
                    val distinctHashCode = (imageUrl + pop.backgroundTapUrl).hashCode()

                    if (notificationDistinctHashCode == distinctHashCode) {
                        return false
                    }

                    // The new key is stored during the check itself, before the UI is built.
                    campaignPopupStatusRepository.setNotificationDistinctHashCode(
                        distinctHashCode
                    )

                    return true
                }
                CommonDialogShowMode.FourHourInterval -> {
                    // 當天 00:00 - 23:59 時，每四小時顯示一次
                    val currentTimeDateTime = getTaipeiTime(System.currentTimeMillis())
                    return if (lastShowTimeDateTime.isToday()) {
                        val currentShowDateTimeMinuteOfDay = lastShowTimeDateTime.getMinuteOfDay()
                        // 4 hours gives 240 minutes. A show at minute 600 of today allows the next
                        // show once the current minute of the day reaches 840.
                        val threshold = TimeUnit.HOURS.toMinutes(4).toInt()
                        val futureShowDateTimeMinuteOfDay = currentShowDateTimeMinuteOfDay + threshold

                        // 上次顯示時間超過四小時時，就顯示
                        currentTimeDateTime.getMinuteOfDay() >= futureShowDateTimeMinuteOfDay
                    } else {
                        // A last show on an earlier day allows a show right away.
                        true
                    }
                }
            }
        } catch (ignore: Throwable) {
            // Any exception, such as a JSON parse failure or a repository error, means the popup
            // is not shown.
            return false
        }
    }


    private suspend fun setCommonDialog() {
        /**
         * 需要記錄這次要顯示的動態彈窗
         */
        campaignPopupStatusRepository.setLastShowTimeMillis(System.currentTimeMillis())
        // Storing the id and resetting the clicked flag keeps the PromoId mode check consistent
        // with this show. A null promoId is stored as an empty string.
        campaignPopupStatusRepository.setLastShowPromoId(commonDialogRemoteData.promoId ?: "")
        campaignPopupStatusRepository.setLastShowPromoIdClicked(false)

        // The remembered lambdas keep each click handler the same across recompositions.
        setContent {
            Scaffold(modifier = Modifier.fillMaxSize(),
                contentWindowInsets = WindowInsets.safeDrawing,
                backgroundColor = Color(0x66000000),
                content = { innerPadding ->
                    val onImageClick = remember {
                        {
                            // The clicked flag is saved in a separate coroutine, while the result
                            // and finish run right away.
                            analyticsAdapter.logCampaignPopupClicked("image")
                            /**
                             * 需要記錄點擊事件
                             */
                            lifecycleScope.launch {
                                campaignPopupStatusRepository.setLastShowPromoIdClicked(
                                        true
                                )
                            }
                            setCommonDialogResultAndFinish(
                                CommonDialogResultType.ON_CLICK_IMAGE,
                                commonDialogRemoteData.backgroundTapUrl.orEmpty()
                            )
                        }
                    }
                    val onCancelClick = remember {
                        {
                            /**
                             * cancel 這邊不需要記錄點擊事件
                             */
                            analyticsAdapter.logCampaignPopupClicked("cancel")
                            // Cancel leaves the clicked flag false, so in PromoId mode the same
                            // promo can appear again on a later day.
                            setCommonDialogResultAndFinish(
                                CommonDialogResultType.ON_CLICK_LEFT,
                                commonDialogRemoteData.leftBtnTapUrl.orEmpty()
                            )
                        }
                    }
                    val onOkClick = remember {
                        {
                            analyticsAdapter.logCampaignPopupClicked("ok")
                            /**
                             * 需要記錄點擊事件
                             */
                            lifecycleScope.launch {
                                campaignPopupStatusRepository.setLastShowPromoIdClicked(
                                        true
                                )
                            }
                            setCommonDialogResultAndFinish(
                                CommonDialogResultType.ON_CLICK_RIGHT,
                                commonDialogRemoteData.rightBtnTapUrl.orEmpty()
                            )
                        }
                    }
                    CommonDialog(
                        imageUrl = imageUrl,
                        onClickImage = onImageClick,
                        onClickLeft = onCancelClick,
                        onClickRight = onOkClick,
                        modifier = Modifier.padding(innerPadding)
                    )
                })
        }
    }

    /**
     * An enum is Serializable, so putExtra stores the type that way. The caller gets RESULT_OK for
     * every button, and the type tells which one was tapped.
     */
    private fun setCommonDialogResultAndFinish(type: CommonDialogResultType, url: String) {
        val intent = Intent()
        intent.putExtra(RESULT_TYPE, type)
        intent.putExtra(RESULT_URL, url)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
