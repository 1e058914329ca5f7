/*
 * Shows the learning map as a vertical list of map groups and chapters, loaded in a coroutine from
 * a view model shared with the hosting activity. Once both lists are loaded, the adapter is built,
 * root data is requested for every course in every group, and any change to the view model's
 * rootMap redraws the whole list. Returning from a course reloads only that course's root.
 */
package com.privovio.android_littleschoollibrary.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.android_littleschoollibrary.event.EventController
import com.privovio.android_littleschoollibrary.ui.course.CourseActivity
import com.privovio.integration.databinding.FragmentMapLittleschoollibraryBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MapFragment : Fragment() {

    companion object {
        const val TAG = "MapPage"
        fun newInstance(): MapFragment {
            return MapFragment()
        }
    }

    // Shared with the hosting activity
    private val viewModel by viewModel<MapViewModel>(ownerProducer = { requireActivity() })

    /**
     * Valid only between onCreateView and onDestroyView; the non-null assertion throws outside
     * that window.
     */
    private val binding: FragmentMapLittleschoollibraryBinding
        get() = _binding!!
    private var _binding: FragmentMapLittleschoollibraryBinding? = null

    /**
     * Registered as a field so it exists before the fragment starts, as the activity result API
     * requires. Only the first value of the returned result, the root id, is used, to reload that
     * one root.
     */
    private val courseLauncher = registerForActivityResult(CourseActivity.Contract()) { (rootId, _) ->
        viewModel.getRootList(requireContext(), rootId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMapLittleschoollibraryBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //Log Event
        EventController.instance.logEventViewLearnMap()

        binding.mapRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        lifecycleScope.launch {

            val mapGroupList = viewModel.getMapGroupList(requireContext())
            val chapterList = viewModel.getChapterList()

            binding.mapRecyclerView.adapter =
                MapAdapter(viewModel,
                    chapterList,
                    mapGroupList) { courseId ->
                    courseLauncher.launch(
                        CourseActivity.Contract.ExtraData(
                            courseId
                        )
                    )
                }

            // Keeps the typed adapter so the observer can refresh it.
            val adapter = binding.mapRecyclerView.adapter as MapAdapter

            //取得課程的狀態
            mapGroupList.forEach { mapGroup ->
                mapGroup.courseDataList.forEach { courseData ->
                    viewModel.getRootList(requireContext(), courseData.rootId)
                }
            }

            val rootMap = viewModel.rootMap
            // Tied to the view lifecycle, so the observer is removed when the view is destroyed;
            // each emission rebinds every row.
            rootMap.observe(viewLifecycleOwner) {
                adapter.notifyDataSetChanged()
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held.
        _binding = null
    }
}
