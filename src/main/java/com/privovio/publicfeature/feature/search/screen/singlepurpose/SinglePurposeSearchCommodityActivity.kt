/*
 * Hosts a Compose search screen that depends on a SearchPurposeType passed as a parcelable intent
 * extra, and returns the picked commodity to the caller. createIntent writes the extra.
 * getSearchPurposeType reads it back twice: once when Koin builds the screen's view model, and
 * again when choosing which screen to show. A SinglePurpose value opens the search screen, whose
 * selection callback stores the stock id and name through SinglePurposeSelectCommodityContract and
 * closes the activity. Any other value shows an error screen whose back button also closes it.
 */
package com.privovio.publicfeature.feature.search.screen.singlepurpose

import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.screen.singlepurpose.contract.SinglePurposeSelectCommodityContract
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.SearchSaveToCustomGroupViewModel
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundColorByThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SinglePurposeSearchCommodityActivity : AppCompatActivity() {

    companion object {

        private const val EXTRA_SEARCH_PURPOSE_TYPE = "extra_search_purpose_type"

        /**
         * The parameter type only accepts SinglePurpose, so an intent built here never leads to
         * the error branch. The value is stored under the private key that getSearchPurposeType
         * reads.
         */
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
     * Koin resolves this lazily, and the safe cast passes null when the extra is None or another
     * subtype. It is only read inside the SinglePurpose branch, so the error screen never creates
     * it.
     */
    private val viewModel: SinglePurposeSearchCommodityViewModel by viewModel {
        parametersOf(
            getSearchPurposeType() as? SearchPurposeType.SinglePurpose,
        )
    }

    /**
     * Resolved by Koin with no parameters and passed to the search screen together with the main
     * view model.
     */
    private val saveToCustomGroupViewModel: SearchSaveToCustomGroupViewModel by viewModel()

    override fun attachBaseContext(newBase: Context) {
        // Gives the superclass the context returned by applyAppFontSize, so resources resolved
        // through this activity use that wrapped context.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    // Falls back to None when the extra is missing or cannot be unparceled
    private fun getSearchPurposeType(): SearchPurposeType {
        return try {
            // Reads the extra as the base SearchPurposeType class, so any stored subtype is
            // accepted. The call yields null when the extra is absent.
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
        // The theme type is read once and reused for the window appearance, the background and the
        // Compose theme, so all three match.
        val themeType = getPublicFeatureThemeType()
        window.setAppearanceLightByThemeType(themeType)
        window.setBackgroundColorByThemeType(themeType)
        window.decorView.setOnApplyWindowInsetsListenerCompat()

        setContent {
            PublicFeatureTheme(themeType = themeType) {
                // Reads the intent again rather than using the view model's parameter. The same
                // None fallback applies, so a missing or unreadable extra falls to the else
                // branch.
                when (getSearchPurposeType()) {
                    is SearchPurposeType.SinglePurpose -> {
                        SinglePurposeSearchCommodityScreen(
                            onBackClick = {
                                finish()
                            },
                            viewModel = viewModel,
                            saveToCustomGroupViewModel = saveToCustomGroupViewModel,
                            onSelectCommodityResult = { stockId, stockName ->
                                handleSelectCommodityResult(stockId, stockName)
                            }
                        )
                    }

                    else -> {
                        InvalidPurposeTypeScreen(
                            onBackClick = {
                                finish()
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Called from the search screen's selection callback with the chosen stock id and name.
     */
    private fun handleSelectCommodityResult(
        stockId: String,
        stockName: String
    ) {
        // The result is set before finish, so it is already attached when the activity closes and
        // control returns to the caller.
        SinglePurposeSelectCommodityContract.setResult(
            activity = this,
            resultData = SinglePurposeSelectCommodityContract.ResultData(
                stockId = stockId,
                stockName = stockName,
            )
        )
        finish()
    }
}

/**
 * Preview that uses PublicFeatureTheme's default arguments and an empty back action.
 */
@Composable
private fun InvalidPurposeTypeScreenPreview() {
    PublicFeatureTheme {
        InvalidPurposeTypeScreen(
            onBackClick = {

            }
        )
    }
}

/**
 * Shown when the intent carries no SinglePurpose type. The title bar reuses the commodity search
 * title, and its back arrow calls onBackClick.
 */
@Composable
internal fun InvalidPurposeTypeScreen(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = colorScheme.surfaceBackground1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBarView(
            topBarTitleName = stringResource(id = R.string.public_feature_feature_search_commodity_title),
            backgroundColor = colorScheme.surfacePrimary,
            textColor = colorScheme.textAndIconPrimary,
            iconColor = colorScheme.textAndIconPrimary,
            onClickBack = onBackClick
        )

        // weight(1f) makes the box fill the height left below the top bar, so the message is
        // centred in that area rather than on the whole screen.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.public_feature_feature_search_invalid_purpose_type),
                color = colorScheme.textAndIconPrimary
            )
        }
    }
}
