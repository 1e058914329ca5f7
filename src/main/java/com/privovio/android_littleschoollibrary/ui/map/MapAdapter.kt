/*
 * Binds map rows for a RecyclerView, each row holding an optional chapter header and one or two
 * course nodes, a left and a right. onBindViewHolder resets the left node, binds the chapter
 * header, binds the left node, then either resets and binds the right node or hides it, so a
 * recycled view does not keep an earlier row's state. A node's look depends on its isNodeUnlocked
 * flag and on the clicked share of the matching list in viewModel.rootMap. Clicking a locked node
 * records it through the view model, sets the flag in mapGroupList and rebinds that row, and every
 * click reports the rootId to onCourseTitleClick.
 */
package com.privovio.android_littleschoollibrary.ui.map

import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.privovio.android_littleschoollibrary.entity.ChapterEntity
import com.privovio.android_littleschoollibrary.entity.MapGroup
import com.privovio.android_littleschoollibrary.entity.RootCourseState
import com.privovio.android_littleschoollibrary.view.CircleProgressBar
import com.privovio.integration.R
import kotlin.math.roundToInt

/**
 * mapGroupList supplies one row per entry, and areaDataList is only searched for chapter names by
 * areaId. The adapter writes isNodeUnlocked back into mapGroupList's nodes, so those node objects
 * are shared with whatever built the list.
 */
internal class MapAdapter(
    val viewModel: MapViewModel,
    val areaDataList: List<ChapterEntity>,
    val mapGroupList: List<MapGroup>,
    val onCourseTitleClick: (Int) -> Unit
) : RecyclerView.Adapter<MapAdapter.MapViewHolder>() {

    /**
     * Declared inner so its methods can read the adapter's lists and view model and call
     * notifyItemChanged. The first seven views make up the header and the left node, and the ones
     * ending in 2 make up the right node.
     */
    inner class MapViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val map_group: Group = itemView.findViewById(R.id.map_group)
        private val map_title_textView: TextView = itemView.findViewById(R.id.map_title_textView)
        private val map_constraintLayout: ConstraintLayout = itemView.findViewById(R.id.map_constraintLayout1)
        private val map_circleProgressBar: CircleProgressBar = itemView.findViewById(R.id.map_circleProgressBar)
        private val map_courseIcon_imageView: ImageView = itemView.findViewById(R.id.map_courseIcon_imageView)
        private val map_star_imageView: ImageView = itemView.findViewById(R.id.map_star_imageView)
        private val map_courseTitle_button: Button = itemView.findViewById(R.id.map_courseTitle_button)

        /**
         * Public because onBindViewHolder hides the whole right block for rows with a single node.
         */
        val map_constraintLayout2: ConstraintLayout = itemView.findViewById(R.id.map_constraintLayout2)
        private val map_circleProgressBar2: CircleProgressBar = itemView.findViewById(R.id.map_circleProgressBar2)
        private val map_courseIcon_imageView2: ImageView = itemView.findViewById(R.id.map_courseIcon_imageView2)
        private val map_star_imageView2: ImageView = itemView.findViewById(R.id.map_star_imageView2)
        private val map_courseTitle_button2: Button = itemView.findViewById(R.id.map_courseTitle_button2)

        /**
         * 左節點初始化
         */
        fun initLeftNode() {
            // Hiding the header here is needed because setChapter only ever shows it, so without
            // this a recycled view would keep an old chapter title.
            map_group.visibility = View.GONE
            map_circleProgressBar.progress = 0f
            map_circleProgressBar.isVisibleProgressText = false
            map_circleProgressBar.barBackgroundPaintColor = R.color.littleschoollibrary_map_backgroundColor1
            map_star_imageView.setImageResource(R.drawable.icon_star_gray)
            map_star_imageView.visibility = View.GONE
            // The dim icon and gray title mark a locked node, and setLeftNode raises them to full
            // alpha and black only for unlocked nodes.
            map_courseIcon_imageView.alpha = 0.3f
            map_courseTitle_button.setTextColor(Color.parseColor("#979696"))
            map_circleProgressBar.startAngle = 45f
        }

        /**
         * 右節點初始化
         */
        fun initRightNode() {
            // Shown again because an earlier one-node row may have hidden this block on the same
            // recycled view.
            map_constraintLayout2.visibility = View.VISIBLE
            map_circleProgressBar2.progress = 0f
            map_circleProgressBar2.isVisibleProgressText = false
            map_circleProgressBar2.barBackgroundPaintColor = R.color.littleschoollibrary_map_backgroundColor1
            map_star_imageView2.setImageResource(R.drawable.icon_star_gray)
            map_star_imageView2.visibility = View.GONE
            map_courseIcon_imageView2.alpha = 0.3f
            map_courseTitle_button2.setTextColor(Color.parseColor("#979696"))
            map_circleProgressBar2.startAngle = 45f
        }

        /**
         * 綁定章節資料
         */
        fun setChapter(mapData: MapGroup, position: Int) {
            // A chapter id of 0 means this row gets no header.
            if (mapData.chapterId == 0) {
                map_group.visibility = View.GONE
                return
            }

            // The header appears only on the first row of each run of equal chapterId. For
            // example, ids 1, 1, 2 give headers on rows 0 and 2 only, and position 0 has no
            // previous row to compare.
            if (position == 0 || mapData.chapterId != mapGroupList[position - 1].chapterId) {
                var name = ""
                // There is no break, so if several areas share the id the last name wins. No match
                // leaves the name empty, giving a title like "3. ".
                areaDataList.forEach {
                    if (mapData.chapterId == it.areaId) {
                        name = it.areaName ?: ""
                    }
                }
                map_title_textView.text = "${mapData.chapterId}. $name"
                map_group.visibility = View.VISIBLE
            }
        }

        /**
         * 左節點資料綁定
         */
        fun setLeftNode(node: MapGroup.CourseNode, position: Int) {
            //設定 部首/部件 名稱
            map_courseTitle_button.text = node.title

            //設定 部首/部件 圖片
            map_courseIcon_imageView.setImageResource(node.croppedIconRes)
            //如果已點擊過
            if (node.isNodeUnlocked) {
                //顯示星星
                map_star_imageView.visibility = View.VISIBLE
                map_circleProgressBar.barBackgroundPaintColor = R.color.littleschoollibrary_map_backgroundColor2
                map_courseIcon_imageView.alpha = 1f
                map_courseTitle_button.setTextColor(Color.parseColor("#000000"))
                //取得此項目的學習狀態列表
                val data = viewModel.rootMap.value?.let { rootMap ->
                    rootMap[node.rootId]
                }
                // If rootMap holds no value or no list for this rootId, the progress stays at the
                // 0 set by initLeftNode while the node still looks unlocked.
                if (data != null) {
                    //計算 當前進度
                    val size = data.size
                    var clickedCount = 0
                    data.forEach {
                        if (it.isClicked) {
                            clickedCount++
                        }
                    }
                    // The percent of clicked entries is rounded, so 2 of 3 clicked gives 66.67 and
                    // is shown as 67, while 4 of 4 gives 100.
                    val result = (clickedCount.toFloat() / size.toFloat() * 100).roundToInt()
                    //更新進度
                    map_circleProgressBar.progress = result.toFloat()
                    map_circleProgressBar.startAnimate = false
                    //滿分
                    if (result == 100) {
                        // The star turns from gray to full only when the rounded percent is
                        // exactly 100.
                        map_star_imageView.setImageResource(R.drawable.icon_star)
                    }
                }
            }

            // The listener captures node and position from this binding. For a locked node it
            // records the click in the view model, sets the flag on the row's left node (index 0)
            // in mapGroupList and rebinds the row so it redraws as unlocked. The callback runs on
            // every click, locked or not.
            map_courseTitle_button.setOnClickListener {
                if (!node.isNodeUnlocked) {
                    viewModel.setRootIsClicked(node.rootId)
                    mapGroupList[position].courseDataList[0].isNodeUnlocked = true
                    notifyItemChanged(position)
                }
                onCourseTitleClick(node.rootId)
            }
            //將區塊的觸控事件（移動除外）轉給按鈕
            map_constraintLayout.setOnTouchListener { _, event ->
                if (event.action != MotionEvent.ACTION_MOVE) {
                    // Every non-move event, down and up alike, goes to the button, so a tap
                    // anywhere on the block presses it and fires its click listener, while moves
                    // are dropped. Returning true consumes all events at the layout.
                    map_courseTitle_button.dispatchTouchEvent(event)
                }
                true
            }
        }

        /**
         * 右節點資料綁定
         */
        fun setRightNode(node: MapGroup.CourseNode, position: Int) {
            //設定 部首/部件 名稱
            map_courseTitle_button2.text = node.title

            //設定 部首/部件 圖片
            map_courseIcon_imageView2.setImageResource(node.croppedIconRes)
            //如果已點擊過
            if (node.isNodeUnlocked) {
                //顯示星星
                map_star_imageView2.visibility = View.VISIBLE
                map_circleProgressBar2.barBackgroundPaintColor = R.color.littleschoollibrary_map_backgroundColor2
                map_courseIcon_imageView2.alpha = 1f
                map_courseTitle_button2.setTextColor(Color.parseColor("#000000"))
                //取得此項目的學習狀態列表
                val data = viewModel.rootMap.value?.let { rootMap ->
                    rootMap[node.rootId]
                }
                if (data != null) {
                    //計算 當前進度
                    val size = data.size
                    var clickedCount = 0
                    data.forEach {
                        if (it.isClicked) {
                            clickedCount++
                        }
                    }
                    val result = (clickedCount.toFloat() / size.toFloat() * 100).roundToInt()
                    //更新進度
                    map_circleProgressBar2.progress = result.toFloat()
                    map_circleProgressBar2.startAnimate = false
                    //滿分
                    if (result == 100) {
                        map_star_imageView2.setImageResource(R.drawable.icon_star)
                    }
                }
            }

            // Same as the left node, but it sets the flag on index 1, the row's right node.
            map_courseTitle_button2.setOnClickListener {
                if (!node.isNodeUnlocked) {
                    viewModel.setRootIsClicked(node.rootId)
                    mapGroupList[position].courseDataList[1].isNodeUnlocked = true
                    notifyItemChanged(position)
                }
                onCourseTitleClick(node.rootId)
            }
            //將區塊的觸控事件（移動除外）轉給按鈕
            map_constraintLayout2.setOnTouchListener { _, event ->
                if (event.action != MotionEvent.ACTION_MOVE) {
                    map_courseTitle_button2.dispatchTouchEvent(event)
                }
                true
            }
        }
    }

    /**
     * Every row uses the same layout whatever the viewType, and attachToRoot false leaves
     * attaching to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapViewHolder {
        val rootView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_map_littleschoollibrary, parent, false)
        return MapViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: MapViewHolder, position: Int) {
        val data = mapGroupList[position]

        val courseNodeList = data.courseDataList
        //左邊區塊初始化
        holder.initLeftNode()
        //章節資料綁定
        holder.setChapter(data, position)

        // Index 0 is read without a check, so each row is expected to have at least one node.
        holder.setLeftNode(courseNodeList[0], position)
        // 兩個
        if (courseNodeList.size == 2) {
            //右邊區塊初始化
            holder.initRightNode()

            holder.setRightNode(courseNodeList[1], position)
        } else if (courseNodeList.size == 1) {
            // A one-node row hides the right block, and initRightNode shows it again when a
            // two-node row later reuses this view.
            holder.map_constraintLayout2.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        // There is one item per MapGroup, so row positions match list indexes, which setChapter
        // relies on when it reads position - 1 and the click listeners rely on when they write
        // back.
        return mapGroupList.size
    }
}
