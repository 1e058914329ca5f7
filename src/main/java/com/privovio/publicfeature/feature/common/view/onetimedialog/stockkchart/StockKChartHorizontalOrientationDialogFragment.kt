/*
 * Shows the horizontal-orientation K chart dialog as a DialogFragment whose whole UI is built in
 * Compose. onCreate sets a no-title style with DialogFragmentTheme before any view exists.
 * onCreateView then returns a ComposeView with a translucent black full-screen backdrop and the
 * dialog pinned to the bottom center. Tapping the backdrop or using the dialog's close callback
 * both dismiss the fragment.
 */
package com.privovio.publicfeature.feature.common.view.onetimedialog.stockkchart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000

/**
 * K線圖上的翻轉按鈕Dialog
 */
class StockKChartHorizontalOrientationDialogFragment : DialogFragment() {

    companion object {
        const val TAG =
            "StockKChartHorizontalOrientationDialogFragment"

        fun newInstance(): StockKChartHorizontalOrientationDialogFragment {
            return StockKChartHorizontalOrientationDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called before the dialog is created, which is why it runs in onCreate
        // and not in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the fragment's view
            // lifecycle, not to the view detaching from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PublicFeatureTheme {
                    // Black at 0.6 alpha fills the screen behind the dialog, and a click anywhere
                    // on it dismisses the fragment.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(ColorFF000000.copy(alpha = 0.6f))
                            .clickable {
                                dismiss()
                            },
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        StockKChartHorizontalOrientationDialog(
                            modifier = Modifier.fillMaxWidth(),
                            onClose = {
                                dismiss()
                            }
                        )
                    }
                }
            }
        }
    }
}
