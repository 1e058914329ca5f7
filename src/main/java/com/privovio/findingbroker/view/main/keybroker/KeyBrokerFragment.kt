/*
 * Renders the marquee text from the view model's state and records when the tab starts and stops
 * being shown. Collection runs for as long as the view lifecycle lasts, and the analytics start
 * and end calls pair with onResume and onPause.
 */
package com.privovio.findingbroker.view.main.keybroker

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.privovio.findingbroker.R
import com.privovio.findingbroker.databinding.FragmentKeyBrokerBinding
import com.privovio.findingbroker.ext.logKeyBrokerageEndTime
import com.privovio.findingbroker.ext.logKeyBrokerageStartTime
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 關鍵券商: the key-broker tab, with the marquee that [KeyBrokerViewModel] gives.
 */
class KeyBrokerFragment : Fragment(R.layout.fragment_key_broker) {

    companion object {
        fun newInstance(): KeyBrokerFragment = KeyBrokerFragment()
    }

    private val viewModel: KeyBrokerViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentKeyBrokerBinding.bind(view)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.marqueeState.collectLatest { marquee ->
                val texts = marquee?.takeIf { it.isEnable }?.announcement.orEmpty().map { it.text }
                binding.marqueeTextView.isVisible = texts.isNotEmpty()
                binding.marqueeTextView.text = texts.joinToString("　")
                // Colours change only when given, so a marquee without them keeps the previous or
                // layout colours.
                marquee?.backgroundColor?.let(binding.marqueeTextView::setBackgroundColor)
                marquee?.textColor?.let(binding.marqueeTextView::setTextColor)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsAdapter.logKeyBrokerageStartTime()
    }

    override fun onPause() {
        analyticsAdapter.logKeyBrokerageEndTime()
        super.onPause()
    }
}
