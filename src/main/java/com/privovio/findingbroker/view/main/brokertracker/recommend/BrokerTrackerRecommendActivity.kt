/*
 * Shows recommended brokers that the user can select and then add to a custom group, and returns
 * the resulting group id to the caller. A caller builds the launch intent with createIntent. The
 * broker ids and group name from its extras go into the view model, and the title is shown
 * directly. Item taps and the add button are forwarded to the view model, and the screen reacts to
 * its item and result flows while resumed.
 */
package com.privovio.findingbroker.view.main.brokertracker.recommend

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
import com.privovio.findingbroker.view.BaseActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 推薦券商加入自訂群組的畫面
 */
class BrokerTrackerRecommendActivity : BaseActivity() {
    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_BROKER_IDS = "brokerIds"
        private const val ARG_CUSTOM_GROUP_NAME = "customGroupName"
        const val GROUP_ID = "groupId"
        /**
         * Broker ids are copied into an ArrayList because putStringArrayListExtra requires that
         * type. On success the caller reads the returned id under GROUP_ID.
         */
        fun createIntent(
            context: Context,
            title: String,
            brokerIds: List<String>,
            customGroupName: String
        ): Intent {
            val intent = Intent(context, BrokerTrackerRecommendActivity::class.java)
            return intent.putExtra(ARG_TITLE, title)
                .putStringArrayListExtra(ARG_BROKER_IDS, ArrayList(brokerIds))
                .putExtra(ARG_CUSTOM_GROUP_NAME, customGroupName)
        }
    }

    private val customGroupName by lazy {
        intent?.getStringExtra(ARG_CUSTOM_GROUP_NAME) ?: ""
    }

    /**
     * The broker id list and group name are passed to the view model as creation parameters. A
     * missing ids extra becomes an empty list instead of null.
     */
    private val viewModel: BrokerTrackerRecommendViewModel by viewModel {
        parametersOf(
            intent?.getStringArrayListExtra(ARG_BROKER_IDS) ?: emptyList<String>(),
            customGroupName
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCustomRecommendBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleTextView.text = intent?.getStringExtra(ARG_TITLE) ?: ""

        // Item taps are forwarded to the view model, and the adapter only shows what itemsFlow
        // emits.
        val adapter = BrokerTrackerRecommendAdapter { viewModel.toggleItem(it) }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addDividerItemDecoration(R.drawable.grid_divider_403f3f3f)

        binding.addToCustomGroupMaterialButton.setOnClickListener {
            viewModel.addToCustomGroup()
        }

        binding.cancelMaterialButton.setOnClickListener {
            finish()
        }

        lifecycleScope.launch {
            // Collection is cancelled on pause and restarted on each resume, so updates are never
            // applied to a screen that is not in front.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.itemsFlow.collectLatest {
                        adapter.submitList(it)
                    }
                }
                launch {
                    // A null value means no add result yet and is ignored. A non-empty id returns
                    // RESULT_OK with that id and closes the screen. An empty id is treated as a
                    // failure, so a toast is shown and the screen stays open.
                    viewModel.addSuccessFlow.collectLatest { groupId ->
                        groupId ?: return@collectLatest
                        if (groupId.isNotEmpty()) {
                            val intent = Intent().putExtra(GROUP_ID, groupId)
                            setResult(RESULT_OK, intent)
                            finish()
                        } else {
                            toast("加入時發生錯誤，請稍後嘗試")
                        }
                    }
                }
            }
        }
    }

}
