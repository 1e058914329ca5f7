/*
 * Hosts the custom-group image recognition screen in Compose and returns what the user saved to
 * the caller. A caller builds the launch intent with createIntent, which packs the current group
 * ID, earlier recognized stocks and earlier selected group IDs as extras. onCreate reads these
 * back through the private getters and passes them to the screen. When the screen reports a save,
 * handleSaveResult keeps only the checked stocks, converts them to the contract's item type, sets
 * the result through the contract and finishes. Closing the page finishes without setting a result
 * here.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.contract.CustomGroupImageRecognitionActivityContract
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionStockItem
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundColorByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

class CustomGroupImageRecognitionActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        // The wrapped context has to be handed to super here, before any resources are read, so
        // the activity's resources come from the context returned by applyAppFontSize.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    companion object {
        /**
         * These keys are shared by createIntent and the getters below, so renaming a key on only
         * one side leaves the getter returning its empty fallback.
         */
        private const val EXTRA_CURRENT_GROUP_ID = "extra_current_group_id"
        private const val EXTRA_PREVIOUS_RECOGNIZED_STOCKS = "extra_previous_recognized_stocks"
        private const val EXTRA_PREVIOUS_SELECTED_GROUP_IDS = "extra_previous_selected_group_ids"

        /**
         * 建立 Intent，用於啟動 [CustomGroupImageRecognitionActivity]。
         *
         * @param context 用於啟動 Activity 的 Context
         * @param currentGroupId 當前的群組 ID
         * @param previousRecognizedStocks 上次儲存結束後的辨識結果
         * @param previousSelectedGroupIds 上次儲存勾選的群組 ID 列表
         * @return 啟動用的 Intent
         */
        fun createIntent(
            context: Context,
            currentGroupId: String,
            previousRecognizedStocks: List<CustomGroupImageRecognitionActivityContract.StockItem> = emptyList(),
            previousSelectedGroupIds: List<String> = emptyList()
        ): Intent {
            return Intent(context, CustomGroupImageRecognitionActivity::class.java).apply {
                putExtra(EXTRA_CURRENT_GROUP_ID, currentGroupId)
                // The lists are copied into ArrayList because the intent extra methods take that
                // type. The default empty lists still put an extra, which reads back as an empty
                // list.
                putParcelableArrayListExtra(
                    EXTRA_PREVIOUS_RECOGNIZED_STOCKS,
                    ArrayList(previousRecognizedStocks)
                )
                putStringArrayListExtra(
                    EXTRA_PREVIOUS_SELECTED_GROUP_IDS,
                    ArrayList(previousSelectedGroupIds)
                )
            }
        }
    }

    /**
     * 取得目前的群組 ID。
     *
     * @return 當前的群組 ID，若未帶入則為空字串
     */
    private fun getCurrentGroupId(): String {
        return intent.getStringExtra(EXTRA_CURRENT_GROUP_ID).orEmpty()
    }

    /**
     * 取得上次的辨識結果。
     *
     * @return 上次的辨識結果列表，若無上次結果則為空列表
     */
    private fun getPreviousRecognizedStocks(): List<CustomGroupImageRecognitionStockItem> {
        // The typed IntentCompat getter returns null when the extra is absent, which the elvis
        // operator below turns into an empty list.
        val externalList = IntentCompat.getParcelableArrayListExtra(
            intent,
            EXTRA_PREVIOUS_RECOGNIZED_STOCKS,
            CustomGroupImageRecognitionActivityContract.StockItem::class.java
        )
        // Every restored stock starts as selected. For example, two saved items with IDs A and B
        // come back as two items, both with isSelected true and each name taken from stockName.
        return externalList?.map { stockItem ->
            CustomGroupImageRecognitionStockItem(
                stockId = stockItem.stockId,
                name = stockItem.stockName,
                isSelected = true
            )
        } ?: emptyList()
    }

    /**
     * 取得上次儲存所勾選的群組 ID。
     *
     * @return 上次儲存所勾選的群組 ID 列表，若無上次結果則為空列表
     */
    private fun getPreviousSelectedGroupIds(): List<String> {
        // A missing extra gives null, so orEmpty returns an empty list instead.
        return intent.getStringArrayListExtra(EXTRA_PREVIOUS_SELECTED_GROUP_IDS).orEmpty()
    }

    /**
     * 處理儲存結果，回傳結果給呼叫方。
     *
     * @param targetGroupId 目標群組 ID
     * @param result 儲存結果
     * @param recognizedStocks 本次辨識結果，只回傳已勾選的項目
     * @param selectedGroupIds 本次儲存勾選的群組 ID
     */
    private fun handleSaveResult(
        targetGroupId: String,
        result: SaveToCustomGroupResult,
        recognizedStocks: List<CustomGroupImageRecognitionStockItem>,
        selectedGroupIds: List<String>
    ) {
        // Convert to StockItem for result
        val stockItems = recognizedStocks
            .filter { it.isSelected }
            .map { stockItem ->
                CustomGroupImageRecognitionActivityContract.StockItem(
                    stockId = stockItem.stockId,
                    stockName = stockItem.name.orEmpty()
                )
            }
        // For example, three recognized stocks with two checked yield two result items. A null
        // name is sent as an empty string.
        CustomGroupImageRecognitionActivityContract.setResult(
            activity = this,
            resultData = CustomGroupImageRecognitionActivityContract.ResultData(
                targetGroupId = targetGroupId,
                result = result,
                recognizedStocks = stockItems,
                selectedGroupIds = selectedGroupIds
            )
        )
        // finish is called after setResult, so the result set through the contract is attached
        // before the activity closes.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before the theme-based window appearance and the decor view
        // insets listener are applied.
        enableEdgeToEdge()
        val themeType = getPublicFeatureThemeType()
        window.setAppearanceLightByThemeType(themeType)
        window.setBackgroundColorByThemeType(themeType)
        window.decorView.setOnApplyWindowInsetsListenerCompat()
        setContent {
            PublicFeatureTheme(
                themeType = themeType
            ) {
                // These getters run inside the composable content and are not remembered, so each
                // recomposition reads the intent again and builds new lists.
                val currentGroupIdInternal = getCurrentGroupId()
                val previousRecognizedStocks = getPreviousRecognizedStocks()
                val previousSelectedGroupIds = getPreviousSelectedGroupIds()
                CustomGroupImageRecognitionScreen(
                    currentGroupId = currentGroupIdInternal,
                    previousRecognizedStocks = previousRecognizedStocks,
                    previousSelectedGroupIds = previousSelectedGroupIds,
                    onClosePage = remember(this@CustomGroupImageRecognitionActivity) {
                        { finish() }
                    },
                    onSaveResult = remember(this@CustomGroupImageRecognitionActivity) {
                        { targetGroupId: String, result: SaveToCustomGroupResult,
                          recognizedStocks: List<CustomGroupImageRecognitionStockItem>, selectedGroupIds: List<String> ->
                            handleSaveResult(targetGroupId, result, recognizedStocks, selectedGroupIds)
                        }
                    }
                )
            }
        }
    }
}
