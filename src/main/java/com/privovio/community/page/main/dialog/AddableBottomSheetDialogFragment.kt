/*
 * Builds a bottom-sheet menu from a caller-supplied list of buttons, each pairing a label with an
 * action that receives a fragment transaction. Builder or setButton loads the list and two colour
 * resource IDs, and onCreateDialog later turns each entry into a Button in a divided vertical
 * LinearLayout. A click removes this sheet and passes the same uncommitted transaction to the
 * entry's action. The companion's factory buttons use that transaction to show a follow-up dialog,
 * so removing the sheet and opening the dialog happen in one commit.
 */
package com.privovio.community.page.main.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.integration.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AddableBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Rows appear in list order. The list is read only in onCreateDialog, so setButton must run
     * before the dialog is created.
     */
    private val buttonList: MutableList<ButtonSetting> = mutableListOf()
    /**
     * Holds a colour resource ID, not a colour value. ContextCompat.getColor resolves it when the
     * buttons are built.
     */
    private var buttonTextColor: Int =
        R.color.community_forum_post_header_post_write_hint_textColor
    private var buttonBackgroundColor: Int = R.color.community_forum_post_divider_color

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val viewGroup = LinearLayout(requireContext())
        viewGroup.orientation = LinearLayout.VERTICAL
        viewGroup.setBackgroundColor(Color.BLACK)
        viewGroup.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        viewGroup.dividerDrawable =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.community_shape_forum_post_divider
            )

        // An empty list gives a black sheet with no rows.
        buttonList.forEach { setting ->
            val button = Button(requireContext())
            button.width = 0
            // 欲顯示的文案
            button.text = setting.buttonText
            // 按鈕的背景色
            button.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    buttonBackgroundColor
                )
            )
            // 按鈕的文字顏色
            button.setTextColor(ContextCompat.getColor(requireContext(), buttonTextColor))
            button.setOnClickListener {
                dismissBefore { fragmentTransaction ->
                    setting.clickAction(fragmentTransaction)
                }
            }
            viewGroup.addView(button)
        }
        bottomSheetDialog.setContentView(viewGroup)
        return bottomSheetDialog
    }

    /**
     * Begins a transaction that removes this sheet but does not commit it. The block must commit
     * it, as DialogFragment.show(transaction, tag) does in every companion factory, or the removal
     * never takes effect.
     */
    private fun dismissBefore(block: (FragmentTransaction) -> Unit) {
        parentFragmentManager.beginTransaction().let {
            it.remove(this)
            block.invoke(it)
        }
    }

    /**
     * Copies the entries into this fragment's own list, so later Builder.addButton calls do not
     * change it. A second call replaces the entries rather than appending to them.
     */
    fun setButton(list: List<ButtonSetting>, textColor: Int, backgroundColor: Int) {
        buttonList.clear()
        buttonList.addAll(list)
        buttonTextColor = textColor
        buttonBackgroundColor = backgroundColor
    }

    data class ButtonSetting(
        val buttonText: String,
        val clickAction: (FragmentTransaction) -> Unit
    )

    /**
     * Chainable setters whose defaults match the fragment's field defaults. Each build call
     * returns a new fragment holding a copy of the buttons added so far.
     */
    class Builder {
        private val buttonList: MutableList<ButtonSetting> = mutableListOf()
        private var textColor: Int =
            R.color.community_forum_post_header_post_write_hint_textColor
        private var backgroundColor: Int = R.color.community_forum_post_divider_color

        fun addButton(button: ButtonSetting) = this.apply {
            buttonList.add(button)
        }

        fun setTextColor(textColor: Int = R.color.community_forum_post_header_post_write_hint_textColor) =
            this.apply {
                this.textColor = textColor
            }

        fun setBackgroundColor(backgroundColor: Int = R.color.community_forum_post_divider_color) =
            this.apply {
                this.backgroundColor = backgroundColor
            }

        fun build(): AddableBottomSheetDialogFragment = newInstance(
            buttonList = buttonList,
            textColor = textColor,
            backgroundColor = backgroundColor
        )
    }

    companion object {
        private fun newInstance(
            buttonList: List<ButtonSetting>,
            @ColorRes textColor: Int,
            @ColorRes backgroundColor: Int
        ): AddableBottomSheetDialogFragment {
            return AddableBottomSheetDialogFragment().apply {
                setButton(buttonList, textColor, backgroundColor)
            }
        }

        const val TAG = "AddableBottomSheetDialogFragment"

        /**
         * Each factory labels a button that, on click, shows the matching dialog for the post on
         * the transaction that removes the sheet.
         */
        fun getDeleteButton(post: ForumPost, isFromActivity: Boolean): ButtonSetting =
            ButtonSetting("刪除貼文") { dismissingBlock ->
                DeleteCheckDialogFragment.newInstance(post = post, isFromActivity = isFromActivity)
                    .show(dismissingBlock, "Delete_check")
            }

        fun getImpeachButton(post: ForumPost, isFromActivity: Boolean): ButtonSetting =
            ButtonSetting("檢舉貼文") { dismissingBlock ->
                ImpeachDialogFragment.newInstance(post = post, isFromActivity = isFromActivity)
                    .show(dismissingBlock, "Impeach")
            }

        fun getCancelAnnouncementButton(post: ForumPost, isFromActivity: Boolean): ButtonSetting =
            ButtonSetting("取消公告") { dismissingBlock ->
                CancelAnnouncementFragment.newInstance(post, isFromActivity)
                    .show(dismissingBlock, CancelAnnouncementFragment.TAG)
            }

        fun getEditButton(post: ForumPost, isFromActivity: Boolean): ButtonSetting =
            ButtonSetting("編輯貼文") { dismissingBlock ->
                CreateOrUpdateAnnouncementFragment.newInstance(post, isFromActivity)
                    .show(dismissingBlock, CreateOrUpdateAnnouncementFragment.TAG)
            }

        /**
         * Opens the same fragment type as getEditButton and differs only in its label.
         */
        fun getUpdateAnnouncementButton(post: ForumPost, isFromActivity: Boolean): ButtonSetting =
            ButtonSetting("設為公告") { dismissingBlock ->
                CreateOrUpdateAnnouncementFragment.newInstance(post, isFromActivity)
                    .show(dismissingBlock, CreateOrUpdateAnnouncementFragment.TAG)
            }
    }
}
