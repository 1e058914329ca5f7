/*
 * Shows one course as an expandable tree of nodes and opens its units in a unit screen, chaining
 * from each unit to a following one. onCreate reads the root id from the intent, has the view
 * model load the course, and observes the node map. Each emission refreshes treeNodeMap, the
 * ordered treeNodeList and the progress counts, then submits the visible nodes to the adapter. The
 * adapter calls back through CourseCallback for progress, node lookup, item clicks and the learn
 * button, and those handlers scan treeNodeList in order to pick the current unit and the next one.
 * unitLauncher sends that choice to UnitActivity; on return this screen reloads the tree and may
 * open the following unit or close itself.
 */
package com.privovio.android_littleschoollibrary.ui.course

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.android_littleschoollibrary.entity.CourseInfo
import com.privovio.android_littleschoollibrary.event.EventController
import com.privovio.android_littleschoollibrary.ui.unit.UnitActivity
import com.privovio.android_littleschoollibrary.utils.LittleSchoolDynamicLinkManager
import com.privovio.integration.R
import com.privovio.integration.databinding.ActivityCourseLittleschoollibraryBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.roundToInt

/**
 * Also acts as the CourseCallback handed to TreeViewAdapter, so the adapter reaches the tree state
 * and navigation through this activity.
 */
class CourseActivity : AppCompatActivity(), CourseCallback {
    private lateinit var binding: ActivityCourseLittleschoollibraryBinding
    private val viewModel: CourseViewModel by viewModel()
    /**
     * Keyed by courseId. It is replaced on each emission and patched in place when a branch is
     * expanded or collapsed.
     */
    private var treeNodeMap = mutableMapOf<Int, TreeNode>()
    /**
     * Holds the nodes in the order of the emitted map's values. Every next-unit search walks this
     * order, so a node's index here decides what follows it.
     */
    private val treeNodeList = mutableListOf<TreeNode>()
    /**
     * Holds defaults until the view model has loaded the course, so events or launches made before
     * that use the default fields.
     */
    private var courseInfo = CourseInfo()

    // 課程進度
    private var unitCount = 0
    /**
     * Both counts are rebuilt from treeNodeList by countUnit and stay zero until the list is
     * filled.
     */
    private var completedUnitCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseLittleschoollibraryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setOnApplyWindowInsetsListenerCompat()
        setSupportActionBar(binding.courseToolbar)
        supportActionBar?.apply {
            title = null
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        binding.courseToolbar.setNavigationIcon(R.drawable.go_back)
        // Registered with this activity as owner. The callback logs the back event and returns the
        // root id as the result code.
        onBackPressedDispatcher.addCallback(
            this,
            CourseOnBackPressedCallback()
        )

        // Without a CourseActivityInfo parcel under BUNDLE_KEY, nothing is loaded and the list
        // stays without an adapter.
        intent.extras?.let {
            BundleCompat.getParcelable(it, BUNDLE_KEY, CourseActivityInfo::class.java)
        }?.let {
            val rootId = it.rootId
            val dynamicLinkUri = it.uri
            // These flags start true only on the first creation, so the view event and the
            // dynamic-link jump do not repeat when the activity is recreated.
            var isFromDynamicLinkFirst = savedInstanceState == null
            var isFirstRequestSuccess = savedInstanceState == null
            binding.unitRecyclerView.layoutManager = LinearLayoutManager(this)
            lifecycleScope.launch {
                // getRootPOJO reports success as a Boolean. On false the coroutine ends before
                // courseInfo, the adapter or the observer are set up.
                if (!viewModel.getRootPOJO(this@CourseActivity, rootId)) return@launch
                courseInfo = viewModel.getCourseInfo()
                // Called only after a successful load, so the map is built from the data just
                // fetched.
                viewModel.setTreeNodeMap()
                if (isFirstRequestSuccess) {
                    isFirstRequestSuccess = false
                    EventController.instance.logEventViewCourse(rootId.toString(), courseInfo.title)
                }
                // The adapter is created only once courseInfo is loaded, because it receives it as
                // treeViewInfo.
                binding.unitRecyclerView.adapter = TreeViewAdapter(
                    context = this@CourseActivity,
                    treeViewInfo = courseInfo,
                    courseCallback = this@CourseActivity
                )
                (binding.unitRecyclerView.adapter as? TreeViewAdapter)?.let { treeAdapter ->
                    viewModel.treeNodeMap.observe(this@CourseActivity) { map ->
                        treeNodeMap = map.toMutableMap()
                        // The first emission only fills the list. Later emissions come from a
                        // reload and go through the branch that carries expansion over.
                        if (treeNodeList.isEmpty()) {
                            treeNodeList.addAll(map.values)
                        } else {
                            treeAdapter.notifyItemChanged(-1)
                            /**
                             * 更新 treeNodeMap 的 isExpand state
                             * 避免重新打 API 後儲存的舊內容 isExpand 被改回 default
                             */
                            treeNodeList.forEach { oldTreeNode ->
                                treeNodeMap[oldTreeNode.courseId]?.isExpand =
                                    oldTreeNode.isExpand
                            }
                            // The old list is still needed above to copy isExpand, so it is
                            // replaced only afterwards.
                            treeNodeList.clear()
                            treeNodeList.addAll(map.values)
                        }
                        // Progress is recounted on every emission, so finished flags from a reload
                        // show up.
                        countUnit()
                        // Submitted after the expand states were restored, so the visible filter
                        // keeps the same branches open as before the reload.
                        treeAdapter.submitList(TreeHelper().filterVisibleNode(treeNodeMap))
                    }
                }

                // Only a 5-segment path is handled. Segment 2 is passed as the chapter and segment
                // 4 must parse as an Int, or the link is ignored.
                if (dynamicLinkUri != null) {
                    if (dynamicLinkUri.pathSegments.size == 5) {
                        if (isFromDynamicLinkFirst) {
                            isFromDynamicLinkFirst = false

                            val chapterId = dynamicLinkUri.pathSegments[2]
                            val unitId = dynamicLinkUri.pathSegments[4].toIntOrNull() ?: return@launch
                            // If the linked unit id is not in the map, an empty unit name is sent.
                            val unitName = treeNodeMap[unitId]?.name ?: ""
                            var nextUnitId = -1
                            var nextUnitName = ""
                            var isLastUnit = false
                            // If the linked unit has a later entry, the next unit is the first
                            // type-2 node after it. If the loop reaches the last index without a
                            // match (the linked unit is last or absent), the jump is flagged as
                            // the last unit and the next one wraps to the first unfinished unit
                            // from the course start.
                            for (i in treeNodeList.indices) {
                                if (treeNodeList[i].courseId == unitId && i != treeNodeList.size - 1) {
                                    nextUnitId = getNextUnit(i + 1).courseId
                                    nextUnitName = getNextUnit(i + 1).name
                                    break
                                } else if (i == treeNodeList.size - 1) {
                                    isLastUnit = true
                                    nextUnitId =
                                        getUnFinishedUnit(getNextUnit(0).courseId)?.courseId ?: -1
                                    nextUnitName =
                                        getUnFinishedUnit(getNextUnit(0).courseId)?.name ?: ""
                                }
                            }
                            // The chapter from the link is sent as courseDomain, where the other
                            // launches use courseInfo.domainName.
                            unitLauncher.launch(
                                UnitActivity.Contract.ExtraData(
                                    rootId = rootId,
                                    courseName = courseInfo.title,
                                    courseDomain = chapterId,
                                    unitId = unitId,
                                    unitName = unitName,
                                    nextUnitId = nextUnitId,
                                    nextUnitName = nextUnitName,
                                    isLastUnit = isLastUnit
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: 3 finished out of 8 units gives 3 / 8 * 100 = 37.5, rounded to 38. With no units it
     * returns 0 instead of dividing by zero.
     */
    override fun getProgress(): Int {
        countUnit()
        return if (unitCount != 0)
            (completedUnitCount.toFloat() / unitCount.toFloat() * 100).roundToInt()
        else 0
    }

    // 統計課程數與完成數
    private fun countUnit() {
        // Reset first, because the counts are rebuilt from scratch on each call rather than
        // adjusted.
        unitCount = 0
        completedUnitCount = 0
        treeNodeList.forEach {
            // Only nodes whose courseNodeType is 2 are counted. The same test marks a unit in
            // every next-unit search below.
            if (it.courseNodeType == 2) {
                unitCount++
                if (it.isFinished) completedUnitCount++
            }
        }
    }

    /**
     * Returns the value from the last countUnit run, which getProgress and each map emission
     * trigger.
     */
    override fun getCompletedUnitCount(): Int {
        return completedUnitCount
    }

    override fun getRootLastClickUnit(): Int {
        // setLearnButtonClick treats a -1 from this lookup as a course never started.
        return viewModel.getRootLastClickUnit(courseInfo.rootId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_course, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Other items fall through to the superclass.
            R.id.share_action -> share()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routes the toolbar up arrow through the dispatcher, so it takes the same logging and
        // result path as the back key.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun share() {
        EventController.instance.logEventClickCourseShare(courseInfo.rootId.toString(), courseInfo.title)
        // The event is logged first, then the share link is requested with the course's
        // domainName, title and description.
        LittleSchoolDynamicLinkManager.instance.createShareCourseDynamicLink(
            this,
            courseInfo.domainName,
            courseInfo.title,
            courseInfo.description
        )
    }

    override fun getTreeNode(courseId: Int): TreeNode? {
        // Returns null for an id not in the current map, including before the first emission.
        return treeNodeMap[courseId]
    }

    override fun linkAuthorURL() {
        EventController.instance.logEventClickCourseAuthor(courseInfo.rootId.toString(), courseInfo.title)
        // When no activity can handle the view intent, startActivity throws. The exception is only
        // printed, so the screen stays open.
        val uri = Uri.parse(courseInfo.authorURL)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the unit to open and the one to offer after it. On a first start it picks the course's
     * first unit; otherwise it picks the first unfinished unit from the last clicked one onward.
     */
    override fun setLearnButtonClick(lastClickUnitName: String) {
        val lastClickUnit = viewModel.getRootLastClickUnit(courseInfo.rootId)
        var rootFirstUnit = 0
        var rootFirstUnitName = ""
        var nextUnitId = -1
        var isLastUnit: Boolean
        var nextUnitName = ""
        val subUnitClicked: Int
        val subUnitClickedName: String

        // 尚未學習過
        if (lastClickUnit == -1) {
            EventController.instance.logEventClickCourseStart(courseInfo.rootId.toString(), courseInfo.title)
            isLastUnit = false // 預設
            // The first type-2 node in list order is the course's first unit. If none exists, the
            // id stays 0 with an empty name.
            for (i in 0 until treeNodeList.size) {
                if (treeNodeList[i].courseNodeType == 2) {
                    rootFirstUnit = treeNodeList[i].courseId
                    rootFirstUnitName = treeNodeList[i].name
                    break
                }
            }
            // If the first unit is also the last list entry, isLastUnit becomes true and
            // nextUnitId stays -1.
            for (i in treeNodeList.indices) {
                if (treeNodeList[i].courseId == rootFirstUnit && i != treeNodeList.size - 1) {
                    nextUnitId = getNextUnit(i + 1).courseId
                    nextUnitName = getNextUnit(i + 1).name
                    break
                } else if (i == treeNodeList.size - 1) {
                    isLastUnit = true
                }
            }
            subUnitClicked = rootFirstUnit
            subUnitClickedName = rootFirstUnitName

        } else {

            EventController.instance.logEventClickCourseContinue(courseInfo.rootId.toString(), courseInfo.title)

            // 從上次學習的單元開始找
            var unFinishedUnit = getUnFinishedUnit(lastClickUnit)
            // Null means the last clicked unit and everything after it are finished, or its id is
            // not in the list, so the search restarts from the first unit.
            if (unFinishedUnit == null) {
                // 從第一單元開始找沒有完成的
                for (i in treeNodeList.indices) {
                    if (treeNodeList[i].courseNodeType == 2) {
                        unFinishedUnit =
                            getUnFinishedUnit(treeNodeList[i].courseId)
                        break
                    }
                }
            }
            // With no unfinished unit anywhere, -1 and an empty name are launched.
            subUnitClicked = unFinishedUnit?.courseId ?: -1
            subUnitClickedName = unFinishedUnit?.name ?: ""
            // Example: the last clicked unit B is still unfinished, so B opens again. The unit
            // after B is offered next, or B itself if B is the last entry.
            if (subUnitClicked == lastClickUnit) {
                // 找到上次完成的下一個單元，找不到時沿用同一單元
                nextUnitId = subUnitClicked
                nextUnitName = subUnitClickedName
                for (i in treeNodeList.indices) {
                    if (treeNodeList[i].courseId == subUnitClicked && i != treeNodeList.size - 1) {
                        nextUnitId = getNextUnit(i + 1).courseId
                        nextUnitName = getNextUnit(i + 1).name
                        break
                    }
                }
                isLastUnit = false
            } else {
                /**
                 * 從上一個單元開始找下一個單元
                 */
                isLastUnit = false
                // Example: B finished, C unfinished and D after C gives unit C with D as next. If
                // C is the last entry, the next unit wraps to the first unfinished one from the
                // course start.
                for (i in treeNodeList.indices) {
                    if (treeNodeList[i].courseId == subUnitClicked && i != treeNodeList.size - 1) {
                        nextUnitId = getNextUnit(i + 1).courseId
                        nextUnitName = getNextUnit(i + 1).name
                        break
                    } else if (i == treeNodeList.size - 1) {
                        isLastUnit = true
                    }
                }
                // 沒有下一個單元，從第一單元開始找沒有完成的
                if (nextUnitId == -1) {
                    nextUnitId =
                        getUnFinishedUnit(getNextUnit(0).courseId)?.courseId ?: -1
                    nextUnitName =
                        getUnFinishedUnit(getNextUnit(0).courseId)?.name ?: ""
                    isLastUnit = true
                }
            }
        }

        // Every branch ends in this one launch, with the chapter taken from courseInfo.domainName.
        unitLauncher.launch(
            UnitActivity.Contract.ExtraData(
                rootId = courseInfo.rootId,
                courseName = courseInfo.title,
                courseDomain = courseInfo.domainName,
                unitId = subUnitClicked,
                unitName = subUnitClickedName,
                nextUnitId = nextUnitId,
                nextUnitName = nextUnitName,
                isLastUnit = isLastUnit
            )
        )
    }

    /**
     * Returns the node at index if it is a unit, otherwise recurses forward. A unit must exist at
     * or after index, because running past the end makes the list access throw.
     */
    override fun getNextUnit(index: Int): TreeNode {
        return if (treeNodeList[index].courseNodeType == 2) {
            treeNodeList[index]
        } else {
            getNextUnit(index + 1)
        }
    }

    /**
     * Example: A and B finished, C not. A leads to B through getNextUnit, B leads to C, and C is
     * returned. A finished last entry, or an id not in the list, gives null.
     */
    override fun getUnFinishedUnit(courseId: Int): TreeNode? {
        for ((index, value) in treeNodeList.withIndex()) {
            if (value.courseId == courseId) {
                if (value.isFinished && index != treeNodeList.size - 1) {
                    return getUnFinishedUnit(getNextUnit(index + 1).courseId)
                } else if (!value.isFinished) {
                    return value
                }
            }
        }
        return null
    }

    /**
     * A leaf opens as a unit; any other node toggles its expansion.
     */
    override fun setItemClick(item: TreeNode, adapter: TreeViewAdapter) {
        if (item.isLeaf) {
            var nextUnitId = -1
            var isLastUnit = false
            var nextUnitName = ""

            for (i in treeNodeList.indices) {
                if (treeNodeList[i].courseId == item.courseId && i != treeNodeList.size - 1) {
                    nextUnitId = getNextUnit(i + 1).courseId
                    nextUnitName = getNextUnit(i + 1).name
                    break
                }
            }
            // No following entry was found, so the unit is flagged as last. The next one wraps to
            // the first unfinished unit from the course start and is named through treeNodeMap.
            if (nextUnitId == -1) {
                isLastUnit = true
                nextUnitId =
                    getUnFinishedUnit(getNextUnit(0).courseId)?.courseId ?: -1
                nextUnitName =
                    treeNodeMap[nextUnitId]?.name
                        ?: ""
            }

            unitLauncher.launch(
                UnitActivity.Contract.ExtraData(
                    rootId = courseInfo.rootId,
                    courseName = courseInfo.title,
                    courseDomain = courseInfo.domainName,
                    unitId = item.courseId,
                    unitName = item.name,
                    nextUnitId = nextUnitId,
                    nextUnitName = nextUnitName,
                    isLastUnit = isLastUnit
                )
            )
        } else {
            EventController.instance.logEventClickCourseExtend(courseInfo.rootId.toString(), courseInfo.title)
            // A new node is built rather than flipping isExpand in place, so the list given to the
            // adapter holds a different object than the one it shows. copy is shallow, so the
            // children list is shared and only their parent links move to the copy.
            val toggledTreeNode = item.copy(isExpand = !item.isExpand)
            toggledTreeNode.children.forEach {
                it.parent = toggledTreeNode
            }
            // neighbors is a local copy used for the index search. The set on the parent's own
            // children list is what puts the toggled node into the tree.
            val neighbors = toggledTreeNode.parent?.children?.toMutableList() ?: mutableListOf()
            for (i in neighbors.indices) {
                if (neighbors[i].courseId == toggledTreeNode.courseId) {
                    neighbors[i] = toggledTreeNode
                    toggledTreeNode.parent?.children?.set(i, toggledTreeNode)
                }
            }

            // Both the map and the list get the copy. The map feeds the visible filter, and the
            // list is where the observer reads isExpand back from after a reload.
            treeNodeMap[toggledTreeNode.courseId] = toggledTreeNode
            for (i in treeNodeList.indices) {
                if (treeNodeList[i].courseId == toggledTreeNode.courseId) {
                    treeNodeList[i] = toggledTreeNode
                    break
                }
            }
            adapter.submitList(TreeHelper().filterVisibleNode(treeNodeMap))
        }
    }

    /**
     * Registered in a property initializer, so registration happens at construction, before the
     * activity starts.
     */
    private val unitLauncher =
        registerForActivityResult(UnitActivity.Contract()) { resultCode ->
            if (resultCode.first == RESULT_OK){
                // The extras are read as the PreviousUnitInfo that previousUnitIntent builds. The
                // reload runs in a coroutine, and startNextUnit is called without waiting for it.
                resultCode.second?.extras?.let {
                    BundleCompat.getParcelable(it, BUNDLE_KEY, PreviousUnitInfo::class.java)
                }?.let {
                    lifecycleScope.launch {
                        viewModel.getRootPOJO(this@CourseActivity, courseInfo.rootId)
                        viewModel.setTreeNodeMap()
                    }
                    startNextUnit(it)
                }
            } else {
                // A result code of ROOT_RESULT_FINISH closes this screen as well through the back
                // path, which logs and sets its own result.
                if (resultCode.first == ROOT_RESULT_FINISH){
                    onBackPressedDispatcher.onBackPressed()
                } else {
                    // getIntExtra never returns null, so the reload runs whenever a data intent
                    // came back. It uses courseInfo.rootId, not the extra.
                    resultCode.second?.getIntExtra("rootId", -1)?.let {
                        lifecycleScope.launch {
                            viewModel.getRootPOJO(this@CourseActivity, courseInfo.rootId)
                            viewModel.setTreeNodeMap()
                        }
                    }
                }
            }
        }

    /**
     * previousUnitInfo.courseId is the unit to open now and previousCourseId is the one just left,
     * as previousUnitIntent maps them.
     */
    private fun startNextUnit(previousUnitInfo: PreviousUnitInfo) {
        var nextUnitId = -1
        var isLastUnit = false
        var nextUnitName = ""
        for (i in treeNodeList.indices) {
            if (treeNodeList[i].courseId == previousUnitInfo.courseId && i != treeNodeList.size - 1) {
                nextUnitId = checkNextCourseType(i + 1).courseId
                nextUnitName = checkNextCourseType(i + 1).name
                break
            } else if (i == treeNodeList.size - 1) {
                isLastUnit = true
            }
        }
        // No unit follows in the list, so the next one wraps to the first unfinished unit.
        // Example: A finished, B unfinished, leaving B to open the last unit C: the wrap finds B,
        // which equals previousCourseId, so -1 is offered.
        if (nextUnitId == -1){
            nextUnitId = checkUnitCourseState(checkNextCourseType(0).courseId)
            if (nextUnitId == previousUnitInfo.previousCourseId){
                nextUnitId = -1
            }
            if (nextUnitId != -1){
                for (i in treeNodeList.indices){
                    if (treeNodeList[i].courseId == nextUnitId){
                        nextUnitName = treeNodeList[i].name
                        break
                    }
                }
            }
            // isLastUnit is set whether or not a wrapped next unit was found.
            isLastUnit = true
        }
        unitLauncher.launch(
            UnitActivity.Contract.ExtraData(
                rootId = previousUnitInfo.rootId,
                courseName = courseInfo.title,
                courseDomain = courseInfo.domainName,
                unitId = previousUnitInfo.courseId,
                unitName = previousUnitInfo.courseName,
                nextUnitId = nextUnitId,
                nextUnitName = nextUnitName,
                isLastUnit = isLastUnit
            )
        )
        //關閉單元與進入新單元頁面過場
        overridePendingTransition( 0, 0)
    }

    /**
     * Same forward search as getNextUnit, with the same need for a unit at or after index.
     */
    private fun checkNextCourseType(index: Int): TreeNode {
        return if (treeNodeList[index].courseNodeType == 2) {
            treeNodeList[index]
        } else {
            checkNextCourseType(index + 1)
        }
    }

    /**
     * Same chain as getUnFinishedUnit but returns the id, or -1 when no unfinished unit is
     * reached.
     */
    private fun checkUnitCourseState(previousCourseId: Int): Int {
        for ((index, value) in treeNodeList.withIndex()) {
            if (value.courseId == previousCourseId) {
                if (value.isFinished && index != treeNodeList.size - 1) {
                    return checkUnitCourseState(checkNextCourseType(index + 1).courseId)
                } else if (!value.isFinished) {
                    return previousCourseId
                }
            }
        }
        return -1
    }
    private inner class CourseOnBackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            EventController.instance.logEventClickCoursePreviouspage(courseInfo.rootId.toString(), courseInfo.title)
            // The root id itself becomes the result code, not an extra.
            intent.extras?.let {
                BundleCompat.getParcelable(it, BUNDLE_KEY, CourseActivityInfo::class.java)
            }?.rootId?.let { rootId ->
                setResult(rootId)
            }
            // Disabled before re-dispatching, so onBackPressed reaches the default handling, which
            // finishes the activity, instead of calling this callback again.
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        /**
         * One key is used for both the CourseActivityInfo and the PreviousUnitInfo parcels.
         */
        private const val BUNDLE_KEY = "bundle"
        /**
         * Result code from the unit screen that makes this screen close as well.
         */
        private const val ROOT_RESULT_FINISH = 2

        fun newIntent(context: Context, rootId: Int): Intent {
            val args = Bundle().apply {
                putParcelable(
                    BUNDLE_KEY,
                    CourseActivityInfo(
                        rootId = rootId
                    )
                )
            }
            return Intent(context, CourseActivity::class.java).putExtras(args)
        }

        /**
         * courseId goes to previousCourseId and nextCourseId goes to courseId, so the receiver
         * opens the next course and remembers the one left.
         */
        fun previousUnitIntent(
            context: Context,
            rootId: Int,
            courseId: Int,
            nextCourseId: Int,
            nextCourseName: String
        ): Intent {
            val args = Bundle().apply {
                putParcelable(
                    BUNDLE_KEY,
                    PreviousUnitInfo(
                        courseId = nextCourseId,
                        courseName = nextCourseName,
                        previousCourseId = courseId,
                        rootId = rootId
                    )
                )
            }
            return Intent(context, CourseActivity::class.java).putExtras(args)
        }

        /**
         * Adds the link uri, which onCreate uses to open a unit straight away on first creation.
         */
        fun jumpFromDynamicLink(context: Context, rootId: Int, uri: Uri): Intent =
            Intent(context, CourseActivity::class.java).apply {
                val args = CourseActivityInfo(
                    rootId = rootId,
                    uri = uri
                )
                val bundle = Bundle().apply {
                    putParcelable(BUNDLE_KEY, args)
                }
                putExtras(bundle)
            }
    }

    /**
     * Lets other screens start this activity for a result. parseResult hands back the raw result
     * code, which the back callback sets to the root id, together with the data intent.
     */
    class Contract : ActivityResultContract<Contract.ExtraData, Pair<Int,Intent?>>() {

        override fun createIntent(context: Context, input: ExtraData): Intent {
            // Only rootId is carried, since newIntent takes nothing else.
            return newIntent(context, input.rootId)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int,Intent?> {
            return Pair(resultCode, intent)
        }

        data class ExtraData(
            val rootId: Int
        )
    }
}
