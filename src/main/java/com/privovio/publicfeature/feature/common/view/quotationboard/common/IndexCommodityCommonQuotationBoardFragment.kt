/*
 * Hosts a Compose quotation board inside a fragment. newInstance stores the commodity id in the
 * arguments bundle. onCreateView reads it back and passes it, with a full-size modifier, to
 * IndexCommodityCommonQuotationBoardComponent inside a ComposeView.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

class IndexCommodityCommonQuotationBoardFragment : Fragment() {

    /**
     * Read from the arguments on every access. A fragment built without newInstance yields an
     * empty string, not null.
     */
    private val commodityId: String
        get() {
            return arguments?.getString(ARG_COMMODITY_ID).orEmpty()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which for a
            // fragment is its view lifecycle, rather than when the view detaches.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                IndexCommodityCommonQuotationBoardComponent(
                    commodityId = commodityId,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }

    companion object {
        private const val ARG_COMMODITY_ID = "argCommodityId"

        /**
         * Storing the id in arguments lets it survive re-creation, when the fragment is rebuilt
         * through its no-argument constructor.
         */
        fun newInstance(commodityId: String): IndexCommodityCommonQuotationBoardFragment {
            return IndexCommodityCommonQuotationBoardFragment().apply {
                // A new fragment has no arguments yet, so create the bundle if needed
                arguments = (arguments ?: Bundle()).apply {
                    putString(ARG_COMMODITY_ID, commodityId)
                }
            }
        }
    }
}
