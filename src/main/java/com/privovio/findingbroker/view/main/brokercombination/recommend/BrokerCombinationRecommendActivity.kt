/*
 * Lists recommended broker combinations that the user can toggle, then asks the view model to add
 * the chosen ones to a custom group and returns the resulting group id to the caller. Callers
 * build the launch intent with createIntent. The title, id list and group name travel as extras,
 * and the ids and name become view model parameters. Taps from the adapter and the add button go
 * to the view model. Two flows, collected only while the activity is resumed, feed the list and
 * report the outcome of the add.
 */
package com.privovio.findingbroker.view.main.brokercombination.recommend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privovio.findingbroker.R
import com.privovio.findingbroker.databinding.ActivityCustomRecommendBinding
import com.privovio.findingbroker.ext.addDividerItemDecoration
import com.privovio.findingbroker.ext.toast
import com.privovio.findingbroker.internal.CombinationId
import com.privovio.findingbroker.view.BaseActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BrokerCombinationRecommendActivity : BaseActivity() {

    /**
     * Lazy, so the intent is read only once the activity exists; a missing extra gives an empty
     * name instead of null.
     */
    private val customGroupName by lazy {
        intent?.getStringExtra(ARG_CUSTOM_GROUP_NAME) ?: ""
    }

    /**
     * A missing id extra is passed on as an empty list, so the view model always receives a list.
     */
    private val viewModel by viewModel<BrokerCombinationRecommendViewModel> {
        val combinationIds = intent
            .getParcelableArrayListExtra<CombinationId>(ARG_COMBINATION_IDS)
            ?: emptyList()

        parametersOf(combinationIds, customGroupName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCustomRecommendBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val title = intent?.getStringExtra(ARG_TITLE) ?: ""
        binding.titleTextView.text = title

        //recyclerview
        val adapter = BrokerCombinationRecommendAdapter { item ->
            viewModel.toggleItem(item)
        }
        binding.recyclerView.adapter = adapter
        addDividerItemDecoration(binding.recyclerView, R.drawable.grid_divider_403f3f3f)

        binding.addToCustomGroupMaterialButton.setOnClickListener {
            viewModel.addToCustomGroup()
        }
        binding.cancelMaterialButton.setOnClickListener {
            finish()
        }

        lifecycleScope.launch {
            // Collection stops when the activity drops below RESUMED and restarts on return, so
            // list updates and add results are not handled while paused.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.itemsFlow.collectLatest {
                        adapter.submitList(it)
                    }
                }
                launch {
                    viewModel.addSuccessFlow.collectLatest {
                        // A null value is ignored. A non-empty string is taken as the group id,
                        // returned with RESULT_OK, and closes the screen. An empty string shows an
                        // error toast and leaves the screen open.
                        when {
                            it == null -> {}
                            it.isNotEmpty() -> {
                                setResult(
                                    RESULT_OK,
                                    Intent().putExtra(GROUP_ID, it)
                                )
                                finish()
                            }
                            else -> {
                                toast("加入時發生錯誤，請稍後嘗試")
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_COMBINATION_IDS = "combinationIds"
        private const val ARG_CUSTOM_GROUP_NAME = "customGroupName"

        /**
         * Public key under which the result intent carries the group id for the caller.
         */
        const val GROUP_ID = "groupId"

        fun createIntent(
            context: Context,
            title: String,
            combinationIds: List<CombinationId>,
            customGroupName: String
        ): Intent {
            // The ids are copied into an ArrayList because putParcelableArrayListExtra accepts
            // only that type.
            return Intent(context, BrokerCombinationRecommendActivity::class.java)
                .putExtra(ARG_TITLE, title)
                .putParcelableArrayListExtra(ARG_COMBINATION_IDS, ArrayList(combinationIds))
                .putExtra(ARG_CUSTOM_GROUP_NAME, customGroupName)
        }
    }

}
