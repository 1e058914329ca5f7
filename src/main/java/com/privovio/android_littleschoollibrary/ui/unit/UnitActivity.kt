/*
 * Shows one unit's HTML content in a WebView inside a scroll view, tracks how far the reader has
 * scrolled, and marks the unit finished once 80% has been reached. Callers build the launch intent
 * with newIntent or Contract, which pack a UnitActivityInfo under BUNDLE_KEY; onCreate, back
 * handling, sharing, onDestroy and the JavaScript bridge each read that same parcel back from the
 * intent. Progress comes from the scroll listener installed in onPageStarted, or from
 * checkReadingCompleted when the page is short enough to need no scrolling. The next-unit button
 * either calls the static callback or runs startNextUnit, which sets the result and finishes. A
 * Timer counts foreground seconds between onResume and onPause, and onDestroy logs the total.
 */
package com.privovio.android_littleschoollibrary.ui.unit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import com.privovio.android_littleschoollibrary.event.EventController
import com.privovio.android_littleschoollibrary.ui.course.CourseActivity
import com.privovio.android_littleschoollibrary.utils.LittleSchoolDynamicLinkManager
import com.privovio.integration.R
import com.privovio.integration.databinding.ActivityUnitLittleschoollibraryBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Timer
import java.util.TimerTask

class UnitActivity : AppCompatActivity() {

    /**
     * A cancelled java.util.Timer cannot schedule new tasks, so addDurationTime replaces this
     * instance on every resume instead of reusing it.
     */
    private var timer: Timer = Timer()
    /**
     * Foreground reading time in whole seconds. The timer thread increments it, and onDestroy
     * reports it.
     */
    private var duration = 0
    private val viewModel by viewModel<UnitViewModel>()
    private lateinit var binding: ActivityUnitLittleschoollibraryBinding

    companion object {
        /**
         * Custom result code, separate from RESULT_OK (-1) and RESULT_CANCELED (0). It tells the
         * caller there is no next unit to open.
         */
        private const val RESULT_FINISH = 2

        private const val BUNDLE_KEY = "bundle"
        /**
         * Held in the companion object, so it outlives any single activity. While it is set, it
         * replaces startNextUnit as the next-button action.
         */
        private var clickNextUnitButtonCallback: ClickNextUnitButtonCallback? = null
        fun setClickNextUnitButtonCallback(callback: ClickNextUnitButtonCallback) {
            clickNextUnitButtonCallback = callback
        }

        /**
         * 下一個課程
         */
        fun startNextUnit(
            context: Context,
            rootId: Int?,
            courseId: Int,
            nextCourseId: Int?,
            nextCourseName: String?
        ) {
            // A non-Activity context has no result to set, so the call does nothing.
            if (context !is Activity) return

            // Any missing or -1 next id, or a missing root, ends with RESULT_FINISH. For example,
            // nextCourseId = -1 returns code 2 with no data; nextCourseId = 7 with rootId = 3
            // returns RESULT_OK plus the CourseActivity intent, and a null name becomes "".
            if (nextCourseId == null || nextCourseId == -1 || rootId == null) {
                context.setResult(RESULT_FINISH)
            } else {
                context.setResult(
                    Activity.RESULT_OK,
                    CourseActivity.previousUnitIntent(
                        context,
                        rootId,
                        courseId,
                        nextCourseId,
                        nextCourseName ?: ""
                    )
                )
            }

            context.finish()
        }

        /**
         * UnitActivity 的 Intent
         */
        fun newIntent(
            context: Context,
            rootId: Int,
            rootName: String,
            rootDomainName: String,
            courseId: Int,
            courseName: String,
            nextCourseId: Int,
            nextCourseName: String,
            isLastUnit: Boolean
        ): Intent {
            val intent = Intent(context, UnitActivity::class.java)
            // Every extra travels as one parcel under BUNDLE_KEY. Each reader in this class must
            // fetch it with that key and type.
            val info = UnitActivityInfo(
                rootId = rootId,
                rootName = rootName,
                rootDomainName = rootDomainName,
                courseId = courseId,
                courseName = courseName,
                nextCourseId = nextCourseId,
                nextCourseName = nextCourseName,
                isLastUnit = isLastUnit
            )
            val bundle = Bundle().apply {
                putParcelable(BUNDLE_KEY, info)
            }
            intent.putExtras(bundle)
            return intent
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnitLittleschoollibraryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.setOnApplyWindowInsetsListenerCompat()

        //toolbar
        setSupportActionBar(binding.mineToolbar)
        supportActionBar?.apply {
            title = null
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        binding.mineToolbar.setNavigationIcon(R.drawable.go_back)



        // Registered with this activity as owner, so it is removed automatically when the activity
        // is destroyed.
        onBackPressedDispatcher.addCallback(this, UnitOnBackPressedCallback())

        // Null when the intent has no parcel. The ids then stay null, the names become "", and the
        // whole courseId block below is skipped.
        val bundle = intent?.extras?.let {
            BundleCompat.getParcelable(it, BUNDLE_KEY, UnitActivityInfo::class.java)
        }
        val rootId = bundle?.rootId
        val rootName: String = bundle?.rootName ?: ""
        val courseId = bundle?.courseId
        val courseName: String = bundle?.courseName ?: ""
        val nextCourseId = bundle?.nextCourseId
        val nextCourseName = bundle?.nextCourseName
        val isLastUnit = bundle?.isLastUnit
        // Captured by the scroll closures so the completion bookkeeping runs at most once per
        // onCreate. The JavaScript bridge does not consult it.
        var isFinished = false

        val settings: WebSettings = binding.webView.getSettings()

        // Each flag lets logReadPercent send its threshold event only once. checkReadingCompleted
        // logs all five directly and leaves these flags untouched.
        var topic10Flag = true
        var topic25Flag = true
        var topic50Flag = true
        var topic80Flag = true
        var topic100Flag = true
        // A null rootId or courseId is stringified by Kotlin as "null" in this and the other
        // analytics calls.
        EventController.instance.logEventViewTopic(rootId.toString(), rootName, courseId.toString(), courseName)
        // 把網頁內容擴大至webview大小
        settings.loadWithOverviewMode = true
        // Returning true for ACTION_MOVE consumes drag events inside the WebView, so it never
        // scrolls itself. Scrolling, and therefore progress, is handled by the outer
        // unitScrollView.
        binding.webView.setOnTouchListener { view: View?, event: MotionEvent -> event.action == MotionEvent.ACTION_MOVE }
        binding.webView.isScrollContainer = false
        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.isHorizontalScrollBarEnabled = false

        settings.setSupportZoom(true)
        settings.javaScriptEnabled = true
        // The name "AndroidFunction" must match the object used in the script that onPageFinished
        // injects.
        binding.webView.addJavascriptInterface(WebAppInterface(), "AndroidFunction")

        // Logs the highest not yet reported reading percentage threshold
        fun logReadPercent(progress: Float) {
            if (progress >= 100.0F && topic100Flag) {
                topic100Flag = false
                EventController.instance.logEventScrollTopic100(rootId.toString(), rootName, courseId.toString(), courseName)
            } else if (progress >= 80.0F && topic80Flag) {
                topic80Flag = false
                EventController.instance.logEventScrollTopic80(rootId.toString(), rootName, courseId.toString(), courseName)
            } else if (progress >= 50.0F && topic50Flag) {
                topic50Flag = false
                EventController.instance.logEventScrollTopic50(rootId.toString(), rootName, courseId.toString(), courseName)
            } else if (progress >= 25.0F && topic25Flag) {
                topic25Flag = false
                EventController.instance.logEventScrollTopic25(rootId.toString(), rootName, courseId.toString(), courseName)
            } else if (progress >= 10.0F && topic10Flag) {
                topic10Flag = false
                EventController.instance.logEventScrollTopic10(rootId.toString(), rootName, courseId.toString(), courseName)
            }
        }

        //禁止webview跳轉連結
        binding.webView.webViewClient = object : WebViewClient() {
            // Any non-null URL is handed to another app via ACTION_VIEW, and returning true stops
            // the WebView from navigating away from the unit content.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let {
                    val uri = it.toUri()
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                    return true
                }
                return false
            }

            // Newer overload with the same policy: a non-null request always goes to an external
            // handler.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if (request != null) {
                    val intent = Intent(Intent.ACTION_VIEW, request.url)
                    startActivity(intent)
                    return true
                }
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // A view keeps a single scroll listener, so every page start replaces the one
                // installed earlier.
                binding.unitScrollView.setOnScrollChangeListener { scrollView: View, _: Int, scrollY: Int, _: Int, _: Int ->
                    val scrollBottomY = scrollY + scrollView.height

                    val unitContentHeight = binding.unitScrollView.getChildAt(0).measuredHeight
                    // Progress is the bottom edge of the viewport as a percentage of the content
                    // height. For example, scrollY 1200 plus a 800 px viewport over 2500 px of
                    // content gives 2000 / 2500 × 100 = 80, which shows the button and triggers
                    // completion.
                    val progress = scrollBottomY / unitContentHeight.toFloat() * 100

                    logReadPercent(progress)

                    // The button follows progress in both directions: it hides again when the
                    // reader scrolls back below 80%.
                    if (progress >= 80) {
                        binding.unitNextUnitButton.isVisible = true
                        if (!isFinished) {
                            isFinished = true
                            // getCourseIsFinish keeps a unit finished in an earlier session from
                            // being counted twice. checkWeekDate runs before the weekly counter is
                            // incremented, and the total is updated last.
                            if (courseId != null && !viewModel.getCourseIsFinish(courseId)) {
                                viewModel.setCourseIsFinish(courseId)
                                viewModel.checkWeekDate()
                                viewModel.completedUnitCountWeek += 1
                                viewModel.setCompletedUnitCountTotal()
                            }
                        }
                    } else {
                        binding.unitNextUnitButton.isVisible = false
                    }
                }
            }

            //判斷網址是否讀到最底，並設定按鈕是否出現
            private fun checkScrollPosition() {
                val scrollBottomY =
                    binding.unitScrollView.scrollY + binding.unitScrollView.height
                val unitContentHeight = binding.unitScrollView.getChildAt(0).measuredHeight

                val progress = scrollBottomY / unitContentHeight.toFloat() * 100

                logReadPercent(progress)

                if (progress >= 80) {
                    binding.unitNextUnitButton.isVisible = true
                    if (!isFinished) {
                        isFinished = true
                        if (courseId != null && !viewModel.getCourseIsFinish(courseId)) {
                            viewModel.setCourseIsFinish(courseId)
                            viewModel.checkWeekDate()
                            viewModel.completedUnitCountWeek += 1
                            viewModel.setCompletedUnitCountTotal()
                        }
                    }
                } else {
                    binding.unitNextUnitButton.isVisible = false
                }
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)

                // Runs a script in the loaded page that passes document.body.scrollHeight, in CSS
                // pixels, to WebAppInterface.checkReadingCompleted. This covers pages too short to
                // produce scroll events.
                view.loadUrl("javascript:AndroidFunction.checkReadingCompleted(document.body.scrollHeight)")
            }
        }

        // Content loading, the button label and the click handler are set up only when a courseId
        // was delivered.
        if (courseId != null) {
            if (rootId != null) {
                // Last-clicked tracking and the read-duration start event need both ids; the
                // content still loads when only rootId is missing.
                viewModel.setRootLastClickUnit(rootId, courseId)
                EventController.instance
                    .logEventFlurryReadDuration(rootId.toString(), rootName, courseId.toString(), courseName)
            }
            viewModel.readUnitJson(this, courseId)
            viewModel.unitData.observe(this) {
                // Wraps the unit's courseContent with the asset stylesheet and a fixed,
                // non-zoomable viewport. Sources written as "//www" are rewritten to explicit
                // https.
                val htmlData = ("<html><header>"
                        + "<link rel=\"stylesheet\" href=\"file:///android_asset/first.css\" type=\"text/css\">"
                        + "<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\">"
                        + "</header>"
                        + it.courseDetail.courseContent
                        + "</body></html>")
                    .replace("src=\"//www", "src=\"https://www")

                binding.webView.loadDataWithBaseURL("", htmlData, "text/html; charset=utf-8", "UTF-8", null)
            }

            // Label choice: with a next name, isLastUnit picks the "unfinished unit" wording over
            // the "next unit" wording; with a null or empty name, the label says the course is
            // complete and returns to the map.
            binding.unitNextUnitButton.text = if (!nextCourseName.isNullOrEmpty()) {
                if (isLastUnit == true) {
                    "看未完成單元：$nextCourseName"
                } else {
                    "看下一單元：$nextCourseName"
                }
            } else {
                "已完成本課程，返回學習地圖"
            }

            binding.unitNextUnitButton.setOnClickListener {
                EventController.instance.logEventClickNexttopic(rootId.toString(), rootName, courseId.toString(), courseName)
                // The safe call yields null when no callback is registered, and the elvis operator
                // then falls back to startNextUnit with the same arguments.
                clickNextUnitButtonCallback?.doSomething(
                    this,
                    rootId,
                    courseId,
                    nextCourseId,
                    nextCourseName
                ) ?: startNextUnit(
                    this,
                    rootId,
                    courseId,
                    nextCourseId,
                    nextCourseName
                )
            }
        }
    }

    override fun onPause() {
        // The timer stops before the superclass pause, so the seconds spent paused are not
        // counted.
        pauseDurationTime()
        super.onPause()
    }

    override fun onResume() {
        addDurationTime()
        super.onResume()
    }

    override fun onDestroy() {
        // The end event is sent even when the parcel is missing. The duration event below needs
        // the parcel for its ids and names.
        EventController.instance.logEventFlurryReadDurationEnd()
        val bundle = intent?.extras?.let {
            BundleCompat.getParcelable(it, BUNDLE_KEY, UnitActivityInfo::class.java)
        }
        bundle?.let {
            EventController.instance
                .logEventReadDuration(it.rootId.toString(), it.rootName, it.courseId.toString(), it.courseName, duration.toString())
        }
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routes the toolbar arrow through the dispatcher, so it gets the same logging and result
        // as the system back action.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * 自訂onBackPressedDispatcher。
     */
    private inner class UnitOnBackPressedCallback : OnBackPressedCallback(true) {
        /**
         * When the parcel is absent, the press is consumed without finishing the activity.
         */
        override fun handleOnBackPressed() {
            val bundle = intent?.extras?.let {
                BundleCompat.getParcelable(it, BUNDLE_KEY, UnitActivityInfo::class.java)
            }
            bundle?.let {
                EventController.instance
                    .logEventClickTopicPreviousPage(it.rootId.toString(), it.rootName, it.courseId.toString(), it.courseName)

                // Returns RESULT_CANCELED with the rootId extra, so the caller knows which root
                // the reader left from.
                setResult(Activity.RESULT_CANCELED, Intent().apply { putExtra("rootId", it.rootId) })
                finishAfterTransition()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_unit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Sharing is handled here, and the item is still passed on to the superclass.
            R.id.share_action -> {
                share()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun share() {
        intent?.extras?.let {
            val bundle = BundleCompat.getParcelable(it, BUNDLE_KEY, UnitActivityInfo::class.java)
            bundle?.let { extraData ->
                val domainName = extraData.rootDomainName
                val courseId = extraData.courseId
                val courseName = extraData.courseName

                EventController.instance
                    .logEventClickTopicShare(extraData.rootId.toString(), extraData.rootName, courseId.toString(), courseName)
                // The share link is built from rootDomainName, passed as the rootName argument,
                // together with the unit's id and name.
                LittleSchoolDynamicLinkManager.instance
                    .createShareUnitDynamicLink(
                        context = this,
                        rootName = domainName,
                        courseId = courseId,
                        courseName = courseName
                    )
            }
        }
    }

    /**
     * 前往單元 Contract
     */
    class Contract : ActivityResultContract<Contract.ExtraData, Pair<Int, Intent?>>() {

        data class ExtraData(
            val rootId: Int,
            val courseName: String,
            val courseDomain: String,
            val unitId: Int,
            val unitName: String,
            val nextUnitId: Int,
            val nextUnitName: String,
            val isLastUnit: Boolean
        )

        override fun createIntent(context: Context, input: ExtraData): Intent {
            return newIntent(
                context = context,
                rootId = input.rootId,
                rootName = input.courseName,
                rootDomainName = input.courseDomain,
                courseId = input.unitId,
                courseName = input.unitName,
                nextCourseId = input.nextUnitId,
                nextCourseName = input.nextUnitName,
                isLastUnit = input.isLastUnit
            )
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, Intent?> {
            // Returns the raw result code with its intent, so the caller can tell RESULT_OK,
            // RESULT_CANCELED and RESULT_FINISH apart.
            return resultCode to intent
        }
    }

    inner class WebAppInterface {
        @JavascriptInterface
        fun checkReadingCompleted(height: Float) {
            // Converts the CSS height to device pixels using display density. For example, 500 ×
            // 2.0 = 1000 is within a 1200 px scroll view, so the whole unit fits on screen and
            // counts as fully read.
            val pixel = height * resources.displayMetrics.density

            val bundle = intent?.extras?.let {
                BundleCompat.getParcelable(it, BUNDLE_KEY, UnitActivityInfo::class.java)
            }

            if (pixel <= binding.unitScrollView.height) {
                // For content that fits, all five threshold events are logged together, and the
                // unit is marked finished under the same getCourseIsFinish guard as the scroll
                // path.
                if (bundle != null) {
                    EventController.instance.logEventScrollTopic10(bundle.rootId.toString(), bundle.rootName, bundle.courseId.toString(), bundle.courseName)
                    EventController.instance.logEventScrollTopic25(bundle.rootId.toString(), bundle.rootName, bundle.courseId.toString(), bundle.courseName)
                    EventController.instance.logEventScrollTopic50(bundle.rootId.toString(), bundle.rootName, bundle.courseId.toString(), bundle.courseName)
                    EventController.instance.logEventScrollTopic80(bundle.rootId.toString(), bundle.rootName, bundle.courseId.toString(), bundle.courseName)
                    EventController.instance.logEventScrollTopic100(bundle.rootId.toString(), bundle.rootName, bundle.courseId.toString(), bundle.courseName)

                    if (!viewModel.getCourseIsFinish(bundle.courseId)) {
                        viewModel.setCourseIsFinish(bundle.courseId)
                        viewModel.checkWeekDate()
                        viewModel.completedUnitCountWeek += 1
                        viewModel.setCompletedUnitCountTotal()
                    }
                    // JavascriptInterface methods are invoked on a WebView background thread, so
                    // the view change is posted to the UI thread.
                    runOnUiThread {
                        binding.unitNextUnitButton.isVisible = true
                    }
                }
            }
        }
    }

    /**
     * Cancels any running timer first, so repeated resumes never leave two timers counting. The
     * new one ticks after one second and then every second; ninety seconds in the foreground adds
     * 90.
     */
    private fun addDurationTime() {
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                duration += 1
                Log.i("unitDuration", duration.toString())
            }
        }, 1000, 1000)
    }

    private fun pauseDurationTime() {
        // Only stops counting; duration keeps its value, and the next resume continues from it.
        timer.cancel()
    }
}
