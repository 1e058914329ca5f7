package com.privovio.findingbroker.view.main.brokertracker

import androidx.fragment.app.Fragment
import com.privovio.findingbroker.R

/**
 * 追蹤分點: MainPage's broker-tracker tab, plain (its sub-pages and bundle are not built yet).
 */
class BrokerTrackerFragment : Fragment(R.layout.fragment_broker_tracker) {

    companion object {
        fun newInstance(): BrokerTrackerFragment = BrokerTrackerFragment()
    }
}
