/*
 * Shows OnlyTitleDialogFragment in a FragmentActivity under Robolectric and inspects the title and
 * buttons of the AlertDialog it produces. show adds the fragment under its TAG. shownDialog drains
 * the main looper so the pending fragment transaction commits, then looks the fragment up again by
 * that tag. The second test recreates the activity to check that the title and button texts
 * survive recreation.
 */
package com.privovio.loginlibrary

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.privovio.loginlibrary.view.customdialog.OnlyTitleDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnlyTitleDialogFragmentTest {

    /**
     * Created, started and resumed once per test instance, so every dialog is shown into an
     * already resumed activity.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()

    private fun shownDialog(): AlertDialog {
        // show commits its transaction asynchronously; idling the main looper runs it, so the
        // fragment and its dialog exist.
        shadowOf(Looper.getMainLooper()).idle()
        // Looking the fragment up by tag, instead of keeping the passed instance, also finds the
        // new fragment after recreate.
        val shown = controller.get().supportFragmentManager.findFragmentByTag(OnlyTitleDialogFragment.TAG) as DialogFragment
        return shown.dialog as AlertDialog
    }

    private fun show(dialogFragment: DialogFragment): AlertDialog {
        dialogFragment.show(controller.get().supportFragmentManager, OnlyTitleDialogFragment.TAG)
        return shownDialog()
    }

    @Test
    fun showsTitleWithConfirmButtonOnly() {
        val dialog = show(OnlyTitleDialogFragment.newInstance(title = "手機號碼已綁定"))

        assertEquals("手機號碼已綁定", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("確定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        // When only a title is given, the negative button still exists but is hidden.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
    }

    @Test
    fun keepsTitleAndButtonsWhenRecreated() {
        show(
            OnlyTitleDialogFragment.newInstance(
                title = "確定要離開嗎",
                positive = R.string.login_library_dialog_confirm,
                negative = R.string.loginlibrary_start_using_app
            )
        )
        // recreate destroys the activity and builds a new one with its fragments restored, so the
        // dialog must be fetched again.
        controller.recreate()

        val recreated = shownDialog()
        assertEquals("確定要離開嗎", recreated.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The negative button shows the text of the string resource passed as negative.
        assertEquals("開始使用", recreated.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
    }
}
