/*
 * Hosts an AI chat screen in an Activity and picks which Compose screen to show from a room type
 * carried in the launching Intent. Callers build that Intent with createIntent, which stores the
 * room type and an event-log parameter as Parcelable extras. onCreate reads them back through two
 * helpers that catch BadParcelableException. A recognised room type goes to its matching screen,
 * along with the event-log parameter and a dismiss callback that finishes the Activity. A missing
 * or unreadable room type falls through to a placeholder with a close button over an error view.
 */
package com.privovio.publicfeature.feature.aichat.screen

import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.ChipKCustomGroupAiChatScreen
import com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.ChipKInventoryAiChatScreen
import com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.ChipKTwStockAiChatScreen
import com.privovio.publicfeature.feature.aichat.screen.data.AiChatEventLogParam
import com.privovio.publicfeature.feature.aichat.view.chatroom.AiChatRoomErrorView
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundColorByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

/**
 * 容器 Activity，依 [AiChatRoomType] 顯示對應的 AI Chat Screen
 */
class AiChatActivity : AppCompatActivity() {

    /**
     * The extra keys are private, so only createIntent writes them and only the two getters below
     * read them, which keeps the key and class pairs matched on both sides.
     */
    companion object {
        private const val EXTRA_AI_CHAT_ROOM_PARAM = "EXTRA_AI_CHAT_ROOM_PARAM"
        private const val EXTRA_ENTRY_LOG_PARAM = "EXTRA_ENTRY_LOG_PARAM"

        /**
         * 建立啟動 [AiChatActivity] 所需的 Intent
         *
         * @param context 用於建立 Intent 的 Context
         * @param chatRoomType 要打開的聊天室類型
         * @param eventLogParam AI chat entry 打點參數；未帶則為 [AiChatEventLogParam.DEFAULT]
         */
        fun createIntent(
            context: Context,
            chatRoomType: AiChatRoomType,
            eventLogParam: AiChatEventLogParam = AiChatEventLogParam.DEFAULT
        ): Intent {
            // Each value is written as a Parcelable extra under its key, and the getters read it
            // back with the same key and the same class.
            return Intent(context, AiChatActivity::class.java).apply {
                putExtra(EXTRA_AI_CHAT_ROOM_PARAM, chatRoomType)
                // Because eventLogParam defaults to DEFAULT, an Intent built here always carries
                // this extra; getEventLogParam still falls back to DEFAULT for Intents built some
                // other way.
                putExtra(EXTRA_ENTRY_LOG_PARAM, eventLogParam)
            }
        }
    }

    /**
     * Wrapping newBase before handing it to super makes the font-adjusted context the Activity's
     * base context, so resources resolved afterwards go through it.
     */
    override fun attachBaseContext(newBase: Context) {
        // 應用字體大小設定
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    /**
     * Returns null both when the extra is absent and when unparcelling throws, and onCreate
     * handles both cases alike by showing the placeholder screen.
     */
    private fun getAiChatRoomType(): AiChatRoomType? {
        return try {
            IntentCompat.getParcelableExtra(
                intent,
                EXTRA_AI_CHAT_ROOM_PARAM,
                AiChatRoomType::class.java
            )
        } catch (e: BadParcelableException) {
            // 忽略無效的 Parcelable 資料，返回 null
            null
        }
    }

    /**
     * Unlike the room type, this never yields null: a missing extra or a failed read both become
     * DEFAULT, so every chat screen receives a usable value.
     */
    private fun getEventLogParam(): AiChatEventLogParam {
        return try {
            IntentCompat.getParcelableExtra(
                intent,
                EXTRA_ENTRY_LOG_PARAM,
                AiChatEventLogParam::class.java
            )
        } catch (e: BadParcelableException) {
            // A failed read is turned into null so that the elvis fallback below covers it in the
            // same way as a missing extra.
            null
        } ?: AiChatEventLogParam.DEFAULT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // 取得當前主題類型
        val themeType = publicFeatureThemeType

        // 依主題設定系統列圖示亮度與視窗背景色
        window.setAppearanceLightByThemeType(themeType)
        window.setBackgroundColorByThemeType(themeType)

        window.decorView.setOnApplyWindowInsetsListenerCompat()

        setContent {
            // themeType is captured once before setContent, so the Compose theme and the window
            // colours set above use the same value for this Activity instance.
            PublicFeatureTheme(themeType = themeType) {
                // The getter runs inside composition, so it re-reads the Intent whenever this
                // block recomposes. Binding the result in the when gives each branch the
                // smart-cast subtype its screen expects. Every branch fills the screen over the
                // same dark background.
                when (val aiChatRoomType = getAiChatRoomType()) {
                    is AiChatRoomType.ChipK.TwStock -> {
                        // 籌碼K 個股 AI 聊天室
                        ChipKTwStockAiChatScreen(
                            aiChatRoomType = aiChatRoomType,
                            onDismiss = {
                                finish()
                            },
                            eventLogParam = getEventLogParam(),
                            modifier = Modifier
                                .fillMaxSize()
                                .background(ColorFF252525)
                        )
                    }

                    is AiChatRoomType.ChipK.Inventory -> {
                        // 籌碼K 庫存 AI 聊天室
                        ChipKInventoryAiChatScreen(
                            aiChatRoomType = aiChatRoomType,
                            onDismiss = {
                                finish()
                            },
                            eventLogParam = getEventLogParam(),
                            modifier = Modifier
                                .fillMaxSize()
                                .background(ColorFF252525)
                        )
                    }

                    is AiChatRoomType.ChipK.CustomGroup -> {
                        // 籌碼K 自訂股群 AI 聊天室
                        ChipKCustomGroupAiChatScreen(
                            aiChatRoomType = aiChatRoomType,
                            onDismiss = {
                                finish()
                            },
                            eventLogParam = getEventLogParam(),
                            modifier = Modifier
                                .fillMaxSize()
                                .background(ColorFF252525)
                        )
                    }

                    // Reached when the room-type extra was never set or failed to unparcel. No
                    // event-log parameter is read on this path.
                    null -> {
                        // 無聊天室型別時的佔位畫面
                        InvalidRoomTypeAiChatScreen(
                            onDismiss = {
                                // 用戶點擊關閉按鈕時呼叫
                                finish()
                            },
                            modifier = Modifier
                                .fillMaxSize()
                                .background(ColorFF252525)
                        )
                    }
                }
            }
        }
    }

    /**
     * Placeholder screen: a row holding only a close icon, placed above an error view that takes
     * up the rest of the height.
     */
    @Composable
    private fun InvalidRoomTypeAiChatScreen(
        onDismiss: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
        ) {
            // Arrangement.End pushes the single icon to the right edge, inside 16dp of horizontal
            // padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // clickable comes after size, so the tap target is exactly the 24dp icon. The test
                // tag lets UI tests find the close button.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(onClick = onDismiss)
                        .testTagWithResourceId("close_button"),
                    tint = ColorFF999999
                )
            }

            // weight(1f) in the Column gives the error view all the height left after the icon
            // row. That fill works when the caller's modifier bounds the Column, as the
            // fillMaxSize passed from onCreate does.
            AiChatRoomErrorView(
                modifier = Modifier.weight(1f)
            )
        }
    }

    @Composable
    @Preview
    private fun InvalidRoomTypeAiChatScreenPreview() {
        PublicFeatureTheme {
            // The preview uses a no-op dismiss and the same dark full-size background as onCreate.
            // PublicFeatureTheme is called here without a themeType argument.
            InvalidRoomTypeAiChatScreen(
                onDismiss = {},
                modifier = Modifier
                    .fillMaxSize()
                    .background(ColorFF252525)
            )
        }
    }
}
