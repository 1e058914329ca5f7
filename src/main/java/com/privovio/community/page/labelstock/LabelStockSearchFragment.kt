/*
 * Shows a searchable list of stock tags and passes the chosen tag to the NewPostViewModel shared
 * with the hosting activity. Each text edit sends the query to LabelStockSearchViewModel, whose
 * showStockTags LiveData feeds the adapter. A row tap reaches labelStock through a WeakReference
 * and is forwarded to newPostViewModel, whose labelStockResult then triggers a confirmation toast.
 * The binding exists only between onCreateView and onDestroyView, and all of the setup in
 * onViewCreated depends on it.
 */
package com.privovio.community.page.labelstock

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.community.di.COMMUNITY_LABEL_STOCK_SEARCH_VIEWMODEL
import com.privovio.community.di.COMMUNITY_NEW_POST_VIEWMODEL
import com.privovio.community.extension.hideKeyBoard
import com.privovio.community.extension.showKeyBoard
import com.privovio.community.model.labelstock.ILabelStock
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.page.newpost.NewPostViewModel
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityFragmentLabelStockBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

class LabelStockSearchFragment : LoggerFragment(), ILabelStock {
    private var _binding: CommunityFragmentLabelStockBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; callbacks that can arrive late
     * use _binding instead.
     */
    private val binding get() = _binding!!
    private lateinit var labelSearchAdapter: LabelStockSearchAdapter

    internal val labelSearchViewModel: LabelStockSearchViewModel by viewModel(
        qualifier = COMMUNITY_LABEL_STOCK_SEARCH_VIEWMODEL
    )

    // Shared with the hosting activity
    private val newPostViewModel: NewPostViewModel by lazy {
        // Resolved against the activity rather than this fragment, so this screen and its host
        // share one instance and its state.
        requireActivity().getViewModel<NewPostViewModel>(qualifier = COMMUNITY_NEW_POST_VIEWMODEL)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CommunityFragmentLabelStockBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initEditTextCallback()
        initLabelStockSearchRecyclerView()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment instance
        // itself may still be alive.
        _binding = null
    }

    private fun initToolbar() {
        binding.labelStockSearchToolbar.setNavigationIcon(R.drawable.community_ic_back)
        binding.labelStockSearchToolbar.setNavigationOnClickListener {
            activity?.let {
                it.hideKeyBoard(binding.labelStockSearchEditText)
            }
            // The fragment does not remove itself; it asks the shared view model to close the
            // search.
            newPostViewModel.closeLabelStockSearch()
        }
    }

    private fun initEditTextCallback() {
        binding.labelStockSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit launches its own coroutine in the fragment's lifecycleScope, which is
                // cancelled when the fragment is destroyed.
                lifecycleScope.launch {
                    s.searchLabelStock(this@LabelStockSearchFragment)
                }
            }

        })
        // The keyboard opens as soon as the listener is attached, so the user can start typing at
        // once.
        requireActivity().showKeyBoard(binding.labelStockSearchEditText)
    }

    /**
     * Searches the stock tags for the text typed.
     */
    private fun Editable?.searchLabelStock(fragment: LabelStockSearchFragment) {
        // A null Editable becomes an empty query instead of being skipped.
        fragment.labelSearchViewModel.filterStockTags(this?.toString().orEmpty())
    }

    private fun initLabelStockSearchRecyclerView() {
        binding.labelStockSearchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Rows hold the fragment only weakly, so a list item never keeps it from being collected.
        labelSearchAdapter = LabelStockSearchAdapter(iLabelStock = WeakReference(this))
        binding.labelStockSearchRecyclerView.adapter = labelSearchAdapter
        val divider = ResourcesCompat.getDrawable(
            resources,
            R.drawable.community_shape_label_stock_search_divider,
            null
        )
        // If the divider drawable cannot be loaded, the list is shown without dividers.
        divider?.let {
            val dividerItemDecoration =
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            dividerItemDecoration.setDrawable(it)
            binding.labelStockSearchRecyclerView.addItemDecoration(dividerItemDecoration)
        }
    }

    private fun observeViewModel() {
        labelSearchViewModel.apply {
            error.observe(viewLifecycleOwner, Observer { _ ->

            })
            showStockTags.observe(viewLifecycleOwner) {
                // The commit callback runs after the diff is applied, so each new result set is
                // shown from the top. It goes through _binding because it can run after the view
                // is destroyed.
                labelSearchAdapter.submitList(it) {
                    _binding?.labelStockSearchRecyclerView?.scrollToPosition(0)
                }
            }
            // The initial load is requested only after the observers are attached, and its results
            // arrive through showStockTags.
            fetchStockTags()
        }

        newPostViewModel.apply {
            labelStockResult.observe(viewLifecycleOwner, Observer {
                // A null or unsuccessful result shows nothing. A success shows a toast built from
                // the tag's stockKey and stockName.
                if (it != null && it.isSuccess) {
                    Toast.makeText(
                        requireContext(),
                        getString(
                            R.string.community_label_stock_result_toast,
                            it.stockTag.stockKey,
                            it.stockTag.stockName
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        }
    }

    /**
     * Called from a row's label button. The shared view model handles the tag and replies through
     * labelStockResult.
     */
    override fun labelStock(stockTag: StockTag) {
        newPostViewModel.labelStock(stockTag)
    }

    companion object {
        const val TAG = "LabelStockSearchFragment"

        /**
         * create instance
         */
        fun newInstance(): LabelStockSearchFragment {
            return LabelStockSearchFragment()
        }
    }
}
