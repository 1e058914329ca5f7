/*
 * Loads all brokers or all stocks once, as the intent flag chooses, then filters them in memory as
 * the query changes. The tapped entry's parcel is returned in EXTRA_RESULT. A failed load shows
 * the error in a toast and closes the page without setting a result.
 */
package com.privovio.findingbroker.view.main.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.privovio.findingbroker.R
import com.privovio.findingbroker.repositoryusecase.broker.BrokerUseCase
import com.privovio.findingbroker.repositoryusecase.stock.StockUseCase
import com.privovio.findingbroker.view.BaseActivity
import com.privovio.findingbroker.view.main.search.broker.checkMatchQuery
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The plain select page of [SearchStockResultContract] and [SearchBrokerResultContract]: the stocks of
 * [StockUseCase] or the brokers of [BrokerUseCase] whose id or name matches the query ([checkMatchQuery]);
 * the one tapped is the result.
 */
class SearchSelectActivity : BaseActivity() {

    companion object {
        const val EXTRA_RESULT = "extra_result"
        private const val EXTRA_IS_BROKER = "extra_is_broker"

        fun createIntent(context: Context, isBroker: Boolean): Intent =
            Intent(context, SearchSelectActivity::class.java).putExtra(EXTRA_IS_BROKER, isBroker)
    }

    private val stockUseCase: StockUseCase by inject()
    private val brokerUseCase: BrokerUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_select)
        val queryEditText = findViewById<EditText>(R.id.query_editText)
        val listView = findViewById<ListView>(R.id.result_listView)
        val isBroker = intent.getBooleanExtra(EXTRA_IS_BROKER, false)
        lifecycleScope.launch {
            // Each entry is its id, name and the parcel handed back.
            val entries: List<Triple<String, String, Parcelable>> = runCatching {
                if (isBroker) brokerUseCase.getData().values.map { Triple(it.id, it.name, it) }
                else stockUseCase.getData().values.map { Triple(it.id, it.name, it) }
            }.getOrElse {
                // Cancellation is rethrown so that leaving the page stops the coroutine instead of
                // showing a toast and finishing.
                if (it is CancellationException) throw it
                Toast.makeText(this@SearchSelectActivity, it.localizedMessage ?: it.toString(), Toast.LENGTH_LONG).show()
                finish()
                return@launch
            }
            // The shown variable holds the entries in the adapter, in the same order, so the
            // clicked position indexes it directly.
            var shown = entries
            val adapter = ArrayAdapter<String>(this@SearchSelectActivity, android.R.layout.simple_list_item_1)
            fun show(query: String) {
                // An empty query shows every entry; otherwise an entry stays when the query
                // matches its id or its name. Example: a query of only spaces is trimmed to empty
                // and shows all entries.
                shown = entries.filter { query.isEmpty() || checkMatchQuery(query, it.first) || checkMatchQuery(query, it.second) }
                adapter.clear()
                adapter.addAll(shown.map { "${it.first} ${it.second}" })
            }
            listView.adapter = adapter
            listView.setOnItemClickListener { _, _, position, _ ->
                setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT, shown[position].third))
                finish()
            }
            queryEditText.addTextChangedListener(afterTextChanged = { show(it?.toString().orEmpty().trim()) })
            // Runs the first filter for any text already in the box, since the listener fires only
            // on later changes.
            show(queryEditText.text.toString().trim())
        }
    }
}
