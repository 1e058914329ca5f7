package com.privovio.publicfeature.feature.search.screen.singlepurpose

import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.screen.singlepurpose.contract.SinglePurposeSelectCommodityContract
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.SearchSaveToCustomGroupViewModel
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundColorByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SinglePurposeSearchCommodityActivity : AppCompatActivity() {

    companion object {

        private const val EXTRA_SEARCH_PURPOSE_TYPE = "extra_search_purpose_type"

        fun createIntent(
            context: Context,
            searchPurposeType: SearchPurposeType.SinglePurpose,
        ): Intent {
            return Intent(context, SinglePurposeSearchCommodityActivity::class.java).apply {
                putExtra(EXTRA_SEARCH_PURPOSE_TYPE, searchPurposeType)
            }
        }
    }

    /**
     * Created lazily, so only the SinglePurpose branch below builds it; the parameter is null when
     * the extra held any other type.
     */
    private val viewModel: SinglePurposeSearchCommodityViewModel by viewModel {
        parametersOf(
            getSearchPurposeType() as? SearchPurposeType.SinglePurpose,
        )
    }

    private val saveToCustomGroupViewModel: SearchSaveToCustomGroupViewModel by viewModel()

    override fun attachBaseContext(newBase: Context) {
        // Font scaling is applied to the base context so resources and layouts inflated later use
        // it.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    // Falls back to None when the extra is missing or cannot be unparceled
    private fun getSearchPurposeType(): SearchPurposeType {
        // The intent is read again on every call, so the screen choice and the view model always
        // see the same value.
        return try {
            IntentCompat.getParcelableExtra(
                intent,
                EXTRA_SEARCH_PURPOSE_TYPE,
                SearchPurposeType::class.java
            )
        } catch (e: BadParcelableException) {
            null
        } ?: SearchPurposeType.None
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val themeType = getPublicFeatureThemeType()
        window.setAppearanceLightByThemeType(themeType)
        window.setBackgroundColorByThemeType(themeType)
        // Insets are handled on the decor view because edge-to-edge lets content draw behind the
        // system bars.
        window.decorView.setOnApplyWindowInsetsListenerCompat()

        setContent {
            PublicFeatureTheme(themeType = themeType) {
                // A missing or unreadable extra becomes None and falls to the invalid screen.
                when (getSearchPurposeType()) {
                    is SearchPurposeType.SinglePurpose -> {
                        SinglePurposeSearchCommodityScreen(
                            onBackClick = {
                                finish()
                            },
                            viewModel = viewModel,
                            saveToCustomGroupViewModel = saveToCustomGroupViewModel,
                            onSelectCommoditySuccess = { stockId, stockName ->
                                handleSelectCommodityResult(stockId, stockName)
                            }
                        )
                    }

                    else -> {
                        InvalidPurposeTypeScreen(
                            onClick = {
                                finish()
                            }
                        )
                    }
                }
            }
        }
    }

    private fun handleSelectCommodityResult(
        stockId: String,
        stockName: String
    ) {
        // The result must be set before finish() so the caller's contract receives the chosen
        // stockId and stockName.
        SinglePurposeSelectCommodityContract.setResult(
            activity = this,
            data = SinglePurposeSelectCommodityContract.ResultData(
                stockId = stockId,
                stockName = stockName,
            )
        )
        finish()
    }
}
