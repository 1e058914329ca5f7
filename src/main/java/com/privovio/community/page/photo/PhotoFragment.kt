/*
 * Shows a user's photos as a three-column grid inside a nested scroll view, with pull-to-refresh
 * and a profile avatar. onViewCreated sets up the refresh gesture, the grid and the view-model
 * observers in that order, and the last step requests the first page at offset 0. Later pages are
 * requested with the adapter's current item count as the offset whenever scrolling stops at the
 * bottom. Rows reach the screen through PhotosAdapter, whose holders call clickToDetail back
 * through a weak reference to open the detail screen.
 */
package com.privovio.community.page.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.di.COMMUNITY_PHOTO_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.model.analytics.event.CommunityTimeEvent
import com.privovio.community.model.photo.IPhotoView
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.page.photo.detail.PhotoDetailActivity
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityFragmentPhotoBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

/**
 * 相片集 page
 */
internal class PhotoFragment : LoggerFragment(), IPhotoView {

    companion object {
        fun newInstance(): PhotoFragment {
            return PhotoFragment()
        }

        private const val SPAN_COUNT = 3
    }

    private var _binding: CommunityFragmentPhotoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding: CommunityFragmentPhotoBinding
        get() = _binding!!

    private val photoViewModel: PhotoViewModel by viewModel(
        qualifier = COMMUNITY_PHOTO_VIEWMODEL
    )

    private lateinit var photoGridLayoutManager: GridLayoutManager
    private lateinit var photoAdapter: PhotosAdapter

    private val sharedPreferences: CommunitySharedPreferences by inject(
        qualifier = COMMUNITY_SHARED_PREFERENCES_NAME
    )

    override fun getCommunityTimeEvent(): CommunityTimeEvent {
        // Reads the pro flag on every call, so the event reflects the stored value at the time it
        // is built.
        return CommunityTimeEvent.Page.Photo(isPro = sharedPreferences.isProUser())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CommunityFragmentPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSwipeRefresh()
        initRecyclerView()
        // observeViewModel must run after initRecyclerView because its observers and its first
        // fetch use photoAdapter.
        observeViewModel()
    }

    override fun onBackPressed(): Boolean {
        // Needs initRecyclerView to have run, since the layout manager is lateinit. Returns false
        // after starting a scroll toward the top, and true when there is nothing to scroll.
        val first = photoGridLayoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) {
            return true
        } else if (first != 0) {
            binding.photosRecyclerView.scrollToPosition(0)
            return false
        } else if (binding.photosNestedScrollView.canScrollVertically(-1) && photoAdapter.itemCount > 0) {
            // 列數多時直接跳回頂端，否則平滑捲動
            if ((photoAdapter.itemCount / 3) > 15) {
                binding.photosNestedScrollView.scrollTo(0, 0)
            } else {
                binding.photosNestedScrollView.smoothScrollTo(0, 0)
            }
        } else {
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and layout manager drops the view's references to objects made for
        // this view; initRecyclerView builds fresh ones on the next onViewCreated.
        binding.photosRecyclerView.adapter = null
        binding.photosRecyclerView.layoutManager = null
        _binding = null
    }

    private fun initSwipeRefresh() {
        binding.photosSwipeRefreshLayout.setOnRefreshListener {
            // Offset 0 restarts the list from the first photo.
            photoViewModel.fetchPhotos(0)
        }
    }

    private fun initRecyclerView() {
        photoGridLayoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        binding.photosRecyclerView.apply {
            layoutManager = photoGridLayoutManager
            addItemDecoration(PhotosDividerItemDecoration(requireContext(), SPAN_COUNT))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The safe call covers the case where the listener runs after _binding has
                        // been set to null.
                        _binding?.photosNestedScrollView?.let {
                            if (!it.canScrollVertically(1)) {
                                // The nested scroll view, not the RecyclerView, decides when the
                                // bottom is reached; the adapter's item count becomes the offset
                                // of the next page.
                                photoViewModel.fetchPhotos(photoAdapter.itemCount)
                            }
                        }
                    }
                }
            })
        }
        photoAdapter = PhotosAdapter(
            requestManager = Glide.with(this@PhotoFragment),
            iPhotoView = WeakReference(this@PhotoFragment)
        )
        binding.photosRecyclerView.adapter = photoAdapter
    }

    private fun observeViewModel() {
        photoViewModel.apply {
            // 相片請求失敗的事件
            fetchPhotosError.observe(viewLifecycleOwner) {

            }
            // 展示相片集
            showPhotos.observe(viewLifecycleOwner) { photos ->
                photoAdapter.submitList(photos)
            }
            // 更新相片loading動畫
            isLoading.observe(viewLifecycleOwner) { isLoading ->
                isLoading?.let {
                    binding.photosSwipeRefreshLayout.isRefreshing = it
                }
            }

            // 已進入時 更新使用者資訊
            val author = user.author
            val requestOptions = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.community_ic_post_profile_sample)

            Glide.with(this@PhotoFragment)
                .load(author.profileUrl)
                .apply(requestOptions)
                .into(binding.profileImageView)

            // 相片集請求
            photoViewModel.fetchPhotos(0)
        }
    }

    /**
     * Only the second element of the pair is passed to the detail screen; the first is not used
     * here.
     */
    override fun clickToDetail(data: Pair<Int, String>) {
        startActivity(PhotoDetailActivity.createIntent(requireContext(), data.second))
    }
}
