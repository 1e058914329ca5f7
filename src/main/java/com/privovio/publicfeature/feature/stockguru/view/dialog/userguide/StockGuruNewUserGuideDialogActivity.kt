/*
 * Shows the stock guru guide dialog as a full-screen activity whose text depends on the guru type
 * passed in the launching intent. The type is read once from the intent, mapped to a string
 * resource, and handed to StockGuruNewGuideDialog. When the dialog's close callback fires, the
 * activity sets RESULT_OK and finishes. The companion's createIntent is the only place the extra
 * key is written.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.userguide

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType

class StockGuruNewUserGuideDialogActivity : AppCompatActivity() {
    /**
     * Read lazily on first access; a missing extra, or one that is not a StockGuruType, falls back
     * to StockGuru.
     */
    private val stockGuruType: StockGuruType by lazy {
        intent.getParcelableExtra<Parcelable>(EXTRA_STOCK_GURU_TYPE) as? StockGuruType
            ?: StockGuruType.StockGuru
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Only IndexGuru and RecommendStockGuru have guide text, so any other type, including
            // the StockGuru default, shows an empty string.
            val content: String = when (stockGuruType) {
                StockGuruType.IndexGuru -> {
                    stringResource(R.string.public_feature_feature_stock_guru_index_guide_content)
                }
                StockGuruType.RecommendStockGuru -> {
                    stringResource(R.string.public_feature_feature_stock_guru_recommend_guide_content)
                }
                else -> ""
            }

            // The dialog's close callback is the only path that sets RESULT_OK; leaving the
            // activity any other way keeps Android's default canceled result.
            StockGuruNewGuideDialog(
                guideContent = content,
                isNeedCloseWhenTypingFinish = false,
                delayTimeInMillis = 70L,
                onClose = {
                    setResult(
                        /* resultCode = */ RESULT_OK,
                    )
                    finish()
                },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = MAIN_PAGE_BOTTOM_OFFSET.dp),
            )
        }
    }

    companion object {
        /**
         * 從哪種股神類型點擊過來的
         */
        private const val EXTRA_STOCK_GURU_TYPE = "ExtraStockGuruType"

        /**
         * 主頁要扣掉 bottom bar 的距離
         */
        private const val MAIN_PAGE_BOTTOM_OFFSET = 50

        /**
         * The type is cast to Parcelable so that putExtra stores it as a parcelable extra, which
         * is the form stockGuruType reads back with getParcelableExtra.
         */
        internal fun createIntent(
            context: Context,
            stockGuruType: StockGuruType = StockGuruType.StockGuru,
        ): Intent {
            val intent = Intent(
                context,
                StockGuruNewUserGuideDialogActivity::class.java,
            ).putExtra(
                EXTRA_STOCK_GURU_TYPE,
                stockGuruType as Parcelable,
            )
            return intent
        }
    }
}
