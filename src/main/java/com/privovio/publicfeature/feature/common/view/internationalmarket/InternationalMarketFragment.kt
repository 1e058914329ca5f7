/*
 * Hosts a Compose screen inside a Fragment and shows either the international futures or the
 * international index screen, based on a type passed in its arguments. newInstance writes the type
 * into the arguments bundle, and the lazy property reads it back once. onCreateView builds a
 * ComposeView, applies the theme from publicFeatureThemeType and branches on that type. The
 * composition is disposed when the view's lifecycle owner is destroyed.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket

import android.os.BadParcelableException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarketType
import com.privovio.publicfeature.feature.common.view.internationalmarket.futures.InternationalFuturesScreen
import com.privovio.publicfeature.feature.common.view.internationalmarket.index.InternationalIndexScreen
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

/**
 * 國際市場 Fragment，依 [internationalMarketType] 顯示國際期貨或國際指數畫面
 */
class InternationalMarketFragment : Fragment() {

    /**
     * Read on first access and then cached; falls back to Index when there are no arguments, the
     * key is absent, the stored value is null, or unparcelling fails.
     */
    private val internationalMarketType by lazy {
        arguments?.let {
            try {
                BundleCompat.getParcelable(
                    it,
                    EXTRA_INTERNATIONAL_MARKET_TYPE,
                    InternationalMarketType::class.java
                )
            } catch (exception: BadParcelableException) {
                // An unreadable parcel is treated as absent so the Index fallback applies instead
                // of throwing out of view creation.
                null
            }
        } ?: InternationalMarketType.Index
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Releases the composition when the fragment's view is destroyed, even if the fragment
            // instance itself lives on, for example while on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PublicFeatureTheme(
                    themeType = publicFeatureThemeType
                ) {
                    // 依類型切換國際期貨或國際指數畫面
                    when (internationalMarketType) {
                        // Both branches give their screen the full view size over the same
                        // ColorFF1E1E1E background, so only the screen content differs.
                        InternationalMarketType.Futures -> {
                            InternationalFuturesScreen(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(color = ColorFF1E1E1E)
                            )
                        }

                        InternationalMarketType.Index -> {
                            InternationalIndexScreen(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(color = ColorFF1E1E1E)
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The same key is used by newInstance to write and by the lazy property to read; if only
         * one side changes, every fragment silently shows Index.
         */
        private const val EXTRA_INTERNATIONAL_MARKET_TYPE = "ExtraInternationalMarketType"

        /**
         * 建立 [InternationalMarketFragment]
         *
         * @param internationalMarketType 國際市場類型（國際期貨或國際指數）
         * @return [InternationalMarketFragment] 實例
         */
        fun newInstance(internationalMarketType: InternationalMarketType) =
            InternationalMarketFragment()
                .also {
                    // The value is read back as a Parcelable of the InternationalMarketType class,
                    // so the type passed here must round-trip through the bundle as that
                    // Parcelable.
                    it.arguments = bundleOf(
                        EXTRA_INTERNATIONAL_MARKET_TYPE to internationalMarketType
                    )
                }
    }
}
