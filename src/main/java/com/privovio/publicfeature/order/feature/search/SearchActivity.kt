/*
 * Runs a commodity search screen. Edits to the search field become a debounced flow that switches
 * between the history list and the result list and passes the typed key to the view model. The
 * view model's two LiveData streams refill the matching adapters. Tapping an item in either list
 * saves that commodity through the view model, then returns it to the caller as a "commodity"
 * extra with RESULT_OK and closes the screen. initView must run before observeViewModel, because
 * the observers submit into lateinit adapters that only initView creates.
 */
package com.privovio.publicfeature.order.feature.search

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.databinding.PocketActivitySearchBinding
import com.privovio.publicfeature.order.ext.getCompatColor
import com.privovio.publicfeature.order.ext.getCompatDrawable
import com.privovio.publicfeature.order.feature.custom.recyclerview.VerticalMarginItemDecoration
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 下單商品搜尋頁面
 */
@ExperimentalCoroutinesApi
@FlowPreview
class SearchActivity : AppCompatActivity() {
    lateinit var binding: PocketActivitySearchBinding

    private val viewModel by viewModel<SearchViewModel>()

    private lateinit var historyAdapter: SearchHistoryAdapter
    private lateinit var resultAdapter: SearchResultAdapter

    override fun attachBaseContext(newBase: Context) {
        // Passes the context returned by applyAppFontSize to super, so the activity's resources
        // come from that wrapped context instead of the one supplied.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PocketActivitySearchBinding.inflate(layoutInflater)
        val view = binding.root
        enableEdgeToEdge()
        WindowCompat.getInsetsController(
            window,
            window.decorView
        ).apply {
            // False here asks for light icons on both system bars, which suits the dark area drawn
            // behind them once edge-to-edge is on.
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        val rootView = window.decorView
        rootView.setOnApplyWindowInsetsListenerCompat()

        setContentView(view)

        // Order matters: observeViewModel registers observers that may deliver a stored value at
        // once, and the adapters they use must already exist.
        initView()
        observeViewModel()
    }

    /**
     * 初始化畫面
     */
    private fun initView() {
        binding.toolbarBackImageButton.setOnClickListener {
            finish()
        }

        // The history and result lists share one click path: save the commodity, then return it
        // and finish.
        historyAdapter = SearchHistoryAdapter().apply {
            onItemClickListener = { item ->
                val commodity = item.commodity
                viewModel.saveCommodity(commodity)
                setActivityForResult(commodity)
            }
        }

        binding.historyRecyclerView.run {
            adapter = historyAdapter

            binding.historyRecyclerView.addVerticalMarginItemDecoration(
                drawableRes = R.drawable.pocket_shape_divider_1,
                tintColor = R.color.order_color_414141,
                marginStart = 4,
                marginEnd = 4
            )
        }

        resultAdapter = SearchResultAdapter().apply {
            onItemClickListener = { item ->
                val commodity = item.commodity
                viewModel.saveCommodity(commodity)
                setActivityForResult(commodity)
            }
        }

        binding.resultRecyclerView.run {
            adapter = resultAdapter

            binding.resultRecyclerView.addVerticalMarginItemDecoration(
                drawableRes = R.drawable.pocket_shape_divider_1,
                tintColor = R.color.order_color_414141,
                marginStart = 4,
                marginEnd = 4
            )
        }

        binding.clearHistoryTextView.setOnClickListener {
            viewModel.clearHistory()
        }

        // lifecycleScope cancels this collection when the activity is destroyed, which closes the
        // callbackFlow and removes its watcher. For example, typing "a" then "b" within 300 ms
        // yields one emission, "ab". collectLatest also cancels any block still running when a
        // newer value arrives.
        lifecycleScope.launch {
            binding.searchInputEditText.textChanges()
                .debounce(300)
                .collectLatest {
                    // An empty field, including one just cleared, hides the results and shows
                    // history. setSearchKey still receives "" in that case.
                    binding.resultRecyclerView.isVisible = it.isNotEmpty()
                    binding.historyConstrainLayout.isVisible = it.isEmpty()
                    viewModel.setSearchKey(it.toString())
                }
        }
    }

    /**
     * 監控viewModel變化
     */
    private fun observeViewModel() {
        viewModel.searchHistoryContent.observe(this) {
            historyAdapter.submitList(it.items)
        }
        viewModel.searchResultContent.observe(this) {
            resultAdapter.submitList(it.items)
        }
    }

    /**
     * 設定回傳值並關閉畫面
     */
    private fun setActivityForResult(commodity: Commodity) {
        val intent = Intent()
        // The caller reads the result under the key "commodity". Because putExtra is passed a
        // Commodity, that type must be Parcelable or Serializable.
        intent.putExtra("commodity", commodity)
        setResult(RESULT_OK, intent)
        // setResult must come before finish so the caller receives RESULT_OK and the extra.
        finish()
    }

    /**
     * 監聽EditText的text change
     */
    private fun EditText.textChanges(): Flow<CharSequence> = callbackFlow {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                trySend(s)
            }

            override fun afterTextChanged(s: Editable) {
            }
        }
        addTextChangedListener(watcher)
        // Keeps the flow open until the collector cancels, then detaches the watcher so the
        // EditText no longer references it.
        awaitClose { removeTextChangedListener(watcher) }
    }

    /**
     * 加上分隔線，有指定顏色時會將分隔線著色
     */
    private fun RecyclerView.addVerticalMarginItemDecoration(
        drawableRes: Int,
        tintColor: Int? = null,
        marginStart: Int = 0,
        marginEnd: Int = 0
    ) {
        val compatDrawable: Drawable? = context.getCompatDrawable(drawableRes)
        // If the drawable resolves to null, no decoration is added at all, and the list shows no
        // dividers.
        if (compatDrawable != null) {
            if (tintColor != null) {
                // The tint is applied to this drawable instance before it becomes the decoration's
                // divider.
                compatDrawable.setTint(context.getCompatColor(tintColor))
            }
            val decoration = VerticalMarginItemDecoration(marginStart, marginEnd)
            decoration.divider = compatDrawable
            addItemDecoration(decoration)
        }
    }
}
