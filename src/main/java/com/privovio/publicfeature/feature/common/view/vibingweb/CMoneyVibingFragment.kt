/*
 * Hosts a Compose web page view whose state comes from a Koin-injected ViewModel. newInstance
 * stores the URL, the font flag and three parcelable values in the fragment arguments.
 * onCreateView reads each argument back, falling back to the same defaults newInstance uses.
 * Parcelable arguments are read through getParcelableCatching, so a value that cannot be
 * unparcelled becomes null or its default and does not crash the fragment. The trace id field is
 * read lazily, once.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

import android.os.BadParcelableException
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.model.manager.purchase.InAppPurchaseSource
import com.privovio.publicfeature.feature.common.model.manager.stock.StockPageSource
import com.privovio.publicfeature.feature.common.view.web.data.WebTraceIdCustomField
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class CMoneyVibingFragment : Fragment() {

    companion object {
        private const val ARG_URL = "arg_url"
        private const val ARG_FIXED_FONT_SIZE = "arg_fixed_font_size"
        private const val ARG_OFFICIAL_PURCHASE_TRACE_ID_CUSTOM_FIELD =
            "arg_official_purchase_trace_id_custom_field"
        private const val ARG_IN_APP_PURCHASE_SOURCE = "arg_in_app_purchase_source"
        private const val ARG_STOCK_PAGE_SOURCE = "arg_stock_page_source"

        fun newInstance(
            url: String,
            isFixedFontSize: Boolean = true,
            officialPurchaseTraceIdCustomField: WebTraceIdCustomField? = null,
            inAppPurchaseSource: InAppPurchaseSource = InAppPurchaseSource.VibingWeb,
            stockPageSource: StockPageSource? = null
        ): CMoneyVibingFragment = CMoneyVibingFragment().apply {
            // The nullable trace id field and stock page source are stored even when they are
            // null, and reading them back then yields null.
            arguments = Bundle().also {
                it.putString(ARG_URL, url)
                it.putBoolean(ARG_FIXED_FONT_SIZE, isFixedFontSize)
                it.putParcelable(
                    ARG_OFFICIAL_PURCHASE_TRACE_ID_CUSTOM_FIELD,
                    officialPurchaseTraceIdCustomField
                )
                it.putParcelable(ARG_IN_APP_PURCHASE_SOURCE, inAppPurchaseSource)
                it.putParcelable(
                    ARG_STOCK_PAGE_SOURCE,
                    stockPageSource
                )
            }
        }
    }

    /**
     * ViewModel gives data to this Page.
     */
    private val vibingViewModel by viewModel<CMoneyVibingViewModel>()

    /**
     * Read from the arguments on first access and then cached, so recompositions reuse one value.
     * The other arguments are read inside setContent on every composition.
     */
    private val officialPurchaseTraceIdCustomField: WebTraceIdCustomField? by lazy {
        arguments?.getParcelableCatching(ARG_OFFICIAL_PURCHASE_TRACE_ID_CUSTOM_FIELD)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext())
            .also { view ->
                view.setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                view.setContent {
                    PublicFeatureTheme(publicFeatureThemeType) {
                        CMoneyVibingView(
                            modelDelegate = vibingViewModel,
                            url = arguments?.getString(ARG_URL).orEmpty(),
                            modifier = Modifier.fillMaxSize(),
                            isFixedFontSize = arguments?.getBoolean(
                                ARG_FIXED_FONT_SIZE,
                                true
                            ) ?: true,
                            inAppPurchaseSource = arguments?.getParcelableCatching(
                                ARG_IN_APP_PURCHASE_SOURCE
                            ) ?: InAppPurchaseSource.VibingWeb,
                            officialPurchaseTraceIdCustomField = officialPurchaseTraceIdCustomField,
                            stockPageSource = arguments?.getParcelableCatching(
                                ARG_STOCK_PAGE_SOURCE
                            )
                        )
                    }
                }
            }
    }
}

/**
 * Reads a parcelable argument, returning null when it cannot be unparcelled.
 */
private inline fun <reified T : Parcelable> Bundle.getParcelableCatching(key: String): T? {
    // The reified T supplies the class for BundleCompat's type-checked lookup. Only
    // BadParcelableException is caught, for example when the stored class cannot be found while
    // unparcelling. Any other exception still propagates.
    return try {
        BundleCompat.getParcelable(this, key, T::class.java)
    } catch (e: BadParcelableException) {
        null
    }
}
