/*
 * Static UI helpers shared by the login screens: toolbar setup, showing and hiding the soft
 * keyboard, and dismissing a dialog tagged Error_CustomDialog. None of them keep state; each acts
 * only on the activity, view or fragment manager passed in.
 */
package com.privovio.loginlibrary.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * 共有方法.
 */
class LoginLibraryCommandMethod private constructor() {

    companion object {

        fun setToolbar(
            title: String,
            parentActivity: AppCompatActivity?,
            toolbar: Toolbar?,
            titleTextView: TextView,
            displayHomeAndUpEnabled: Boolean = true
        ) {
            // The title appears in the custom TextView, so the toolbar's own title is blanked
            // after setSupportActionBar, which would otherwise show the activity label as well.
            titleTextView.text = title
            parentActivity?.setSupportActionBar(toolbar)
            parentActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeAndUpEnabled)
            toolbar?.title = ""
        }


        /**
         * 關閉鍵盤服務方法.
         *
         * 關閉當前鍵盤.
         */
        fun closeKeyBoard(activity : Activity) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (imm != null){
                // Hiding needs a window token, so nothing happens when no view has focus.
                activity.currentFocus?.let { view -> imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) }
            }
        }

        /**
         * 顯示鍵盤服務方法.
         *
         * 請傳入需要 focus 的 view.
         * 傳入 context 以及 需要focus的edittext.
         */
        fun showKeyBoard(context: Activity, view : View){
            // The view must take focus before showSoftInput, because the input method opens only
            // for the focused view; if requestFocus fails, the call is skipped.
            context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if(imm != null && view.requestFocus()){
                imm.showSoftInput(view,InputMethodManager.SHOW_IMPLICIT)
            }
        }

        fun closeUnCloseCustomDialogFragment(fragmentManager: FragmentManager){
            val fragment = fragmentManager.findFragmentByTag("Error_CustomDialog") as? DialogFragment
            // dismissAllowingStateLoss lets this run even after the activity has saved its state;
            // a missing fragment, or one that is not a dialog, is ignored.
            fragment?.dismissAllowingStateLoss()
        }

    }
}
