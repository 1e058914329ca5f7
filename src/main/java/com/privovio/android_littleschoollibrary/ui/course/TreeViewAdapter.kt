/*
 * Shows a course as a RecyclerView list whose row 0 is a header and whose remaining rows are the
 * TreeNodes in the ListAdapter's current list. The header shows the title, author, learner count,
 * a circular progress bar, an expandable description and a start or continue button. Every adapter
 * position after 0 maps to list index position minus one, and getItemCount adds one for the
 * header. Progress, the last clicked unit and node lookups come from CourseCallback, and row
 * clicks are passed to it along with this adapter. The RecyclerView saved on attachment is used
 * later while binding and clicking, so the adapter must be attached before any row is bound.
 */
package com.privovio.android_littleschoollibrary.ui.course

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.android_littleschoollibrary.entity.CourseInfo
import com.privovio.android_littleschoollibrary.event.EventController
import com.privovio.android_littleschoollibrary.view.CircleProgressBar
import com.privovio.android_littleschoollibrary.view.TextViewSuffixWrapper
import com.privovio.integration.R

class TreeViewAdapter(val context: Context,val treeViewInfo: CourseInfo,val courseCallback: CourseCallback) : ListAdapter<TreeNode, RecyclerView.ViewHolder>(CourseDiffItemCallback())
{
    companion object {
        private const val HEADER = 0
        private const val NORMAL = 1
    }

    private lateinit var mRecyclerView: RecyclerView
    //點擊展開時捲動到該單元
    private val smoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
    /**
     * Cleared after the first header bind, so the progress animation plays once for the life of
     * the adapter even when the header is rebound.
     */
    private var isFirstStartAnimate = true          //進入topic是否播放進度條動畫

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // Each observer is wrapped in a proxy that is given the header count 1. This is the same
        // single header row that getItemCount adds and onBindViewHolder subtracts.
        super.registerAdapterDataObserver(AdapterDataObserverProxy(observer, 1))   //1:header數量
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == HEADER)
        {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_course_header_littleschoollibrary, parent, false)
            return HeaderViewHolder(view)
        }
        else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_course_normal_littleschoollibrary, parent, false)
            return CourseViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // An empty list still yields 1, so the header is always shown.
        return currentList.size + 1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The lateinit field is only set here, so reading it in onBindViewHolder or a click before
        // attachment throws UninitializedPropertyAccessException.
        mRecyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(getItemViewType(position) == HEADER)
        {
            if(holder is HeaderViewHolder)
            {
                // Setting the change duration to zero makes rebinds of changed rows, such as the
                // header, run without a change animation.
                mRecyclerView.itemAnimator?.changeDuration = 0
                // Both values are read fresh from the callback on every header bind, so the header
                // reflects progress at bind time.
                val completedUnitCount = courseCallback.getCompletedUnitCount()
                val progress = courseCallback.getProgress()
                holder.apply {
                    initHeader()
                    setProgressBarCircle(completedUnitCount,progress)
                    setDescription()
                    setLearningButton(progress)
                }
            }
        }
        else if(holder is CourseViewHolder)
        {
            // Position 3 reads list index 2 because position 0 is the header.
            val data = getItem(position - 1)
            var index = ""
            // For levelIndex [1, 2, 3], the loop builds "1-2-3-" and the next line drops the
            // trailing dash, giving "1-2-3".
            for(element in data.levelIndex) {
                index += "${element}-"
            }
            index = index.substring(0, index.length - 1)     //去掉 -
            holder.apply {
                initCourse()
                // The levelIndex size is the node's depth and drives the indentation in
                // setCourseName.
                setCourseName(index,data.name,data.levelIndex.size)
                setCourseState(data)
                setItemChevron(data)
                setItemOnClickListener(data)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return  if(position == 0) HEADER else NORMAL
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title_textView : TextView = itemView.findViewById(R.id.title_textView)
        private val description_textView : TextView = itemView.findViewById(R.id.description_textView)
        private val author_textView : TextView = itemView.findViewById(R.id.author_textView)
        private val book_textView : TextView = itemView.findViewById(R.id.book_textView)
        private val course_circleProgressBar : CircleProgressBar = itemView.findViewById(R.id.course_circleProgressBar)
        private val completedUnits_textView : TextView = itemView.findViewById(R.id.completedUnits_textView)
        private val lastReadUnit_textView : TextView = itemView.findViewById(R.id.lastReadUnit_textView)
        private val learn_button : Button = itemView.findViewById(R.id.learn_button)
        fun initHeader(){
            title_textView.text = treeViewInfo.title
            author_textView.text = treeViewInfo.authorName
            // Shows the total view count followed by text meaning "people have studied".
            book_textView.text = "${treeViewInfo.totalViewCount}人已學習"
            author_textView.setOnClickListener {
                courseCallback.linkAuthorURL()
            }
        }

        fun setProgressBarCircle(completedUnitCount: Int,progress: Int)     //completedUnitCount:已完成的單元數量,progress:進度
        {
            completedUnits_textView.text = "已完成 ${completedUnitCount} 個單元"
            course_circleProgressBar.progress = progress.toFloat()
            course_circleProgressBar.lineWidth = 36f
            course_circleProgressBar.startAnimate = false
            // Only the first bind turns on startAnimate and startAnimateOnce. Later binds leave
            // startAnimate false from the line above, so the bar is redrawn without replaying the
            // animation.
            if(isFirstStartAnimate){
                course_circleProgressBar.startAnimateOnce = isFirstStartAnimate
                course_circleProgressBar.startAnimate = isFirstStartAnimate
                isFirstStartAnimate = false
            }
        }

        fun setDescription()
        {
            val wrapper = TextViewSuffixWrapper(description_textView)
            wrapper.setMainContent(treeViewInfo.description)
            wrapper.suffix = " ...... 更多"
            wrapper.suffix?.let { suffix ->
                wrapper.suffixColor(8,suffix.length, R.color.littleschoollibrary_black) {
                    Log.i("suffixColor", "click $suffix")
                }
            }
            // The scene root is the description's parent ViewGroup.
            wrapper.setSceneRoot(wrapper.textView.parent as ViewGroup)
            wrapper.collapse(false)
            // A click anywhere on the description logs a "more info" event with the root id and
            // title, then toggles between collapsed and expanded.
            wrapper.textView.setOnClickListener {
                Log.i("suffixColor", "click view")
                EventController.instance.logEventClickCourseMoreinfo(treeViewInfo.rootId.toString(),treeViewInfo.title)
                wrapper.toggle(false)
            }
            // An empty description hides the view entirely instead of leaving a blank gap.
            description_textView.visibility = if(wrapper.mainContent.isNotEmpty()) View.VISIBLE else View.GONE //判斷是否為空
        }

        /**
         * Handles three cases: 100 percent progress hides the button and label; a
         * rootLastClickUnit of -1 shows "start learning"; any other value shows "continue"
         * together with either the last unit or the next unit.
         */
        fun setLearningButton(progress: Int)            //progress:進度
        {
            var unFinishedUnit : TreeNode? = null
            var unFinishedUnitName = ""
            val rootLastClickUnit = courseCallback.getRootLastClickUnit()
            if (progress == 100) //當此課程全部進度完成則不顯示button
            {
                lastReadUnit_textView.visibility = View.GONE
                learn_button.visibility = View.GONE
            }
            else if(rootLastClickUnit == -1)        //此課程尚未點選過任何單元
            {
                lastReadUnit_textView.visibility = View.GONE
                learn_button.visibility = View.VISIBLE
                learn_button.text = "開始學習"
                learn_button.setOnClickListener {
                    courseCallback.setLearnButtonClick()
                }
            }
            else{
                // Looks for an unfinished unit starting from the last clicked unit. If none is
                // found, the search restarts from the courseId of getNextUnit(0).
                unFinishedUnit = courseCallback.getUnFinishedUnit(rootLastClickUnit)
                if (unFinishedUnit == null) {             //找不到時改從getNextUnit(0)的單元找未完成的單元
                    unFinishedUnit = courseCallback.getUnFinishedUnit(courseCallback.getNextUnit(0).courseId)
                }
                // When both lookups return null, the name is empty, and the button still passes
                // that empty name to setLearnButtonClick.
                unFinishedUnitName = unFinishedUnit?.name ?: ""             //如果是null改成空字串
                lastReadUnit_textView.visibility = View.VISIBLE
                learn_button.visibility = View.VISIBLE
                learn_button.setOnClickListener {
                    courseCallback.setLearnButtonClick(unFinishedUnitName)
                }
                // Elvis binds tighter than ==, so a null unit compares -1 with rootLastClickUnit.
                // That value is never -1 in this branch, so a null unit always gets the "next
                // unit" label. A found unit whose id equals the last clicked unit gets the "last
                // unit" label.
                if(unFinishedUnit?.courseId ?: -1 == rootLastClickUnit){
                    lastReadUnit_textView.text = "上次單元：$unFinishedUnitName"
                }
                else{
                    lastReadUnit_textView.text = "下一單元：$unFinishedUnitName"
                }
                learn_button.text = " 繼續上次進度"
            }
        }
    }

    inner class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val item1_name_textView : TextView = itemView.findViewById(R.id.item1_name_textView)      //單元名稱
        private val item1_viewCount_textView : TextView = itemView.findViewById(R.id.item1_viewCount_textView)
        val item1_chevron_imageView : ImageView = itemView.findViewById(R.id.item1_chevron_imageView)  //箭頭upDown
        private val checkCircle_imageView : ImageView = itemView.findViewById(R.id.checkCircle_imageView)  //打勾✔
        private val learn_TextView : TextView = itemView.findViewById(R.id.learn_TextView)   //開始or複習
        /**
         * Resets visibility on every bind because holders are recycled between content nodes and
         * other nodes.
         */
        fun initCourse(){
            item1_chevron_imageView.visibility = View.VISIBLE
            learn_TextView.visibility = View.GONE
            item1_viewCount_textView.visibility = View.GONE
            checkCircle_imageView.visibility = View.GONE
        }

        fun setCourseName(levelIndex: String,courseName: String,levelIndexSize: Int)       //levelIndex:層級序號,courseName:單元名稱,levelIndexSize:幾層
        {
            item1_name_textView.text = "$levelIndex $courseName"
            // At depth 3 the name gets a left padding of 60dp in pixels.
            item1_name_textView.setPadding(dpToPx(20).toInt() * levelIndexSize,0,0,0) //判斷層級帶入左padding
            // At depth 3 the check mark sits at 3 × 20 − 15 = 45dp, placing it 15dp left of where
            // the indented name starts.
            checkCircle_imageView.x = levelIndexSize * dpToPx(20) - dpToPx(15)
        }

        fun setCourseState(courseData: TreeNode)
        {
            // Content nodes show a "start" or "review" label instead of a chevron. Finished ones
            // show "review" in grey with a check mark, and unfinished ones show "start" in blue.
            if(courseData.courseNodeType == 2)  //courseNodeType 2為content node
            {
                item1_chevron_imageView.visibility = View.GONE
                learn_TextView.visibility = View.VISIBLE      //開始or複習
                if(courseData.isFinished)       //當單元已經完成學習
                {
                    learn_TextView.text = "複習"
                    learn_TextView.setTextColor(Color.parseColor("#666666"))
                    checkCircle_imageView.visibility = View.VISIBLE //打勾✔
                }
                else
                {
                    learn_TextView.text = "開始"
                    learn_TextView.setTextColor(Color.parseColor("#2ca5ed"))
                    checkCircle_imageView.visibility = View.GONE
                }
            }
            else
            {
                // A node that is not a content node gets the check mark only when the recursive
                // check finds every reachable content descendant finished.
                checkCircle_imageView.visibility = if(checkAllChildNodesIsFinished(courseData)) View.VISIBLE else View.GONE
            }

        }

        fun setItemOnClickListener(courseData: TreeNode)
        {
            itemView.setOnClickListener {
                courseCallback.setItemClick(courseData,this@TreeViewAdapter)
                // This check reads courseData after setItemClick has run. Only non-leaf nodes with
                // isExpand false trigger the scroll, and bindingAdapterPosition already counts the
                // header row.
                if(!courseData.isLeaf && !courseData.isExpand)
                {
                    smoothScroller.targetPosition = bindingAdapterPosition
                    mRecyclerView.layoutManager?.startSmoothScroll(smoothScroller)
                }
            }
        }

        fun setItemChevron(courseData: TreeNode)
        {
            if (courseData.isExpand) {
                item1_chevron_imageView.setImageResource(R.drawable.icon_chevron_down_2)
            } else {
                item1_chevron_imageView.setImageResource(R.drawable.chevron_down_2)
            }
        }

        private fun dpToPx(dp: Number):Float{
            // Converts using the system display metrics rather than the context's resources.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)
        }
    }


    /**
     * Walks the child ids recursively, and child ids that getTreeNode cannot resolve are skipped.
     * A node with no children, or with only unresolvable ones, counts as finished. Any unfinished
     * content descendant returns false. Example: children [finished content, folder whose own
     * content is all finished] returns true.
     */
    private fun checkAllChildNodesIsFinished(treeNode: TreeNode): Boolean {
        treeNode.childrenCourseId.forEachIndexed { index, it ->
            val childNode = courseCallback.getTreeNode(it)
            if (childNode != null) {
                if (childNode.courseNodeType == 2) {        //courseNodeType 2為content node
                    if (!childNode.isFinished) {            //當有子單元沒完成
                        return false
                    } else {
                        // A finished content node in the last position returns true immediately,
                        // because all earlier children have already passed.
                        if (index == treeNode.childrenCourseId.size - 1) {
                            return true
                        }
                    }
                } else {
                    if (!checkAllChildNodesIsFinished(childNode)) {
                        return false
                    }
                }
            }
        }
        return true
    }
}
