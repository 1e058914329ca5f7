/*
 * Builds a plain scrolling list of text rows for one combination group from the id and pairs
 * passed in its arguments. On view creation it loads the stock and broker lookups once. It then
 * follows the stored groups and redraws every row whenever they change, so names are always
 * resolved against the maps read at the start.
 */
package com.privovio.findingbroker.view.main.brokercombination

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.privovio.findingbroker.internal.CombinationId
import com.privovio.findingbroker.repositoryusecase.broker.BrokerUseCase
import com.privovio.findingbroker.repositoryusecase.customcombination.CustomCombinationUseCase
import com.privovio.findingbroker.repositoryusecase.stock.StockUseCase
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * One combination group's page: its stock and broker pairs, by name where the stock and broker
 * lists know them.
 */
class BrokerCombinationFragment : Fragment() {

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_COMBINATIONS = "combinations"

        fun newInstance(id: String, combinations: List<CombinationId>): BrokerCombinationFragment =
            BrokerCombinationFragment().apply {
                arguments = bundleOf(KEY_ID to id, KEY_COMBINATIONS to ArrayList(combinations))
            }
    }

    private val stockUseCase: StockUseCase by inject()
    private val brokerUseCase: BrokerUseCase by inject()
    private val customCombinationUseCase: CustomCombinationUseCase by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        @Suppress("DEPRECATION")
        val combinations = arguments?.getParcelableArrayList<CombinationId>(KEY_COMBINATIONS).orEmpty()
        val id = arguments?.getString(KEY_ID)
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed lookup gives an empty map, and the rows then show raw ids instead of names.
            val stocks = runCatching { stockUseCase.getData() }.getOrDefault(emptyMap())
            val brokers = runCatching { brokerUseCase.getData() }.getOrDefault(emptyMap())
            // The group's pairs as stored now (an edit shows here), those it was opened with until the group is read.
            customCombinationUseCase.onlyGroup.map { groups -> groups.firstOrNull { it.id == id }?.combinations ?: combinations }
                .collectLatest { pairs ->
                    list.removeAllViews()
                    // Each pair becomes one row showing the stock, then the broker. Example: if a
                    // pair's broker id is absent from the map, the row shows the stock name
                    // followed by the broker id.
                    pairs.forEach {
                        list.addView(TextView(requireContext()).apply {
                            val stock = stocks[it.stockId]?.name ?: it.stockId
                            val broker = brokers[it.brokerId]?.name ?: it.brokerId
                            text = "$stock  $broker"
                            setPadding(32, 24, 32, 24)
                        })
                    }
                }
        }
        // The returned view wraps the list that the coroutine fills, so the rows appear only after
        // the lookups finish.
        return ScrollView(requireContext()).apply { addView(list) }
    }
}
