/*
 * Shows one combination group as rows, each with a delete button, and writes removals back through
 * the combination use case. On creation it refreshes the groups from the service and loads the
 * stock and broker lookups. It then follows the stored groups and rebuilds the rows on each
 * change, so a deletion redraws once the stored group is updated. The group to show is named by
 * the intent extra.
 */
package com.privovio.findingbroker.view.main.brokercombination.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.privovio.findingbroker.repositoryusecase.broker.BrokerUseCase
import com.privovio.findingbroker.repositoryusecase.customcombination.CustomCombinationUseCase
import com.privovio.findingbroker.repositoryusecase.customcombination.RepositoryCombinationId
import com.privovio.findingbroker.repositoryusecase.stock.StockUseCase
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Edits one combination group: its name as title and each stock and broker pair, by name where the
 * stock and broker lists know them, with a button that removes it from the group.
 */
class BrokerCombinationEditActivity : AppCompatActivity() {

    companion object {
        private const val KEY_PREV_GROUP_ID = "prevGroupId"

        fun createIntent(context: Context, prevGroupId: String): Intent =
            Intent(context, BrokerCombinationEditActivity::class.java)
                .putExtra(KEY_PREV_GROUP_ID, prevGroupId)
    }

    private val customCombinationUseCase: CustomCombinationUseCase by inject()
    private val stockUseCase: StockUseCase by inject()
    private val brokerUseCase: BrokerUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val groupId = intent.getStringExtra(KEY_PREV_GROUP_ID).orEmpty()
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(list) })
        lifecycleScope.launch {
            // The refresh runs before anything is collected, so the first rows reflect the groups
            // as the service returns them.
            customCombinationUseCase.refreshViaService()
            val stocks = runCatching { stockUseCase.getData() }.getOrDefault(emptyMap())
            val brokers = runCatching { brokerUseCase.getData() }.getOrDefault(emptyMap())
            customCombinationUseCase.onlyGroup.collectLatest { groups ->
                val group = groups.firstOrNull { it.id == groupId }
                list.removeAllViews()
                // An unknown id, or a group that has been removed, leaves an empty page with the
                // title unchanged.
                if (group == null) return@collectLatest
                title = group.name
                // Each row holds the pair's text, which takes all free width (zero width with
                // weight 1), followed by its button.
                group.combinations.forEach { pair ->
                    val row = LinearLayout(this@BrokerCombinationEditActivity)
                    row.addView(TextView(this@BrokerCombinationEditActivity).apply {
                        text = "${stocks[pair.stockId]?.name ?: pair.stockId}  ${brokers[pair.brokerId]?.name ?: pair.brokerId}"
                        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    })
                    row.addView(Button(this@BrokerCombinationEditActivity).apply {
                        text = "刪除"
                        // A deletion sends the group's full new list: every pair except this one,
                        // converted to the repository type. Example: with pairs A, B and C, a tap
                        // on B sends A and C. The filter drops every pair that equals this one.
                        setOnClickListener {
                            lifecycleScope.launch {
                                customCombinationUseCase.updateContent(
                                    group.id,
                                    group.combinations.filter { it != pair }
                                        .map { RepositoryCombinationId(it.stockId, it.brokerId) }
                                )
                            }
                        }
                    })
                    list.addView(row)
                }
            }
        }
    }
}
