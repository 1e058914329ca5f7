/*
 * Builds the picker in code as a horizontal RadioGroup whose button ids are each period's ordinal
 * plus one. The change listener subtracts one to find the period again, and selectPeriod checks by
 * the same mapping. The group reference is held only between onCreateView and onDestroyView.
 */
package com.privovio.findingbroker.view.statisticalperiod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment

/**
 * The period picker of the broker pages: one choice per [StatisticalPeriod]; a choice is handed to
 * the listener set with [setOnPeriodSelected].
 */
class StatisticalPeriodFragment : Fragment() {

    companion object {
        fun newInstance(): StatisticalPeriodFragment = StatisticalPeriodFragment()
    }

    private var onPeriodSelected: ((StatisticalPeriod) -> Unit)? = null
    private var group: RadioGroup? = null

    fun setOnPeriodSelected(listener: (StatisticalPeriod) -> Unit): StatisticalPeriodFragment {
        onPeriodSelected = listener
        return this
    }

    /** Checks [period] and hands it to the listener. */
    fun selectPeriod(period: StatisticalPeriod) {
        group?.check(period.ordinal + 1)
        onPeriodSelected?.invoke(period)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = RadioGroup(requireContext()).apply {
        orientation = RadioGroup.HORIZONTAL
        StatisticalPeriod.entries.forEach { period ->
            addView(RadioButton(context).apply {
                id = period.ordinal + 1
                text = period.name
            })
        }
        // The default is checked before the change listener is attached, so this first check is
        // not reported.
        check(StatisticalPeriod.default.ordinal + 1)
        // getOrNull drops ids with no period, such as -1 when the group is cleared.
        setOnCheckedChangeListener { _, checkedId ->
            StatisticalPeriod.entries.getOrNull(checkedId - 1)?.let { onPeriodSelected?.invoke(it) }
        }
        // Kept for selectPeriod; it is null before the view exists and after onDestroyView, and
        // then selectPeriod only calls the listener.
        group = this
    }

    override fun onDestroyView() {
        group = null
        super.onDestroyView()
    }
}
