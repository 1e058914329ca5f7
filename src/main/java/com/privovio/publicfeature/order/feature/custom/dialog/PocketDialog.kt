/*
 * Builds a custom Android dialog with a title, a message and up to two buttons, using settings
 * gathered on a fluent Builder. The Builder only records values. create() passes it to the private
 * constructor, whose init inflates the layout and sets up the window. show() then copies the
 * recorded texts and listeners into the views just before displaying. Each button click calls its
 * listener and then dismisses the dialog; back presses are ignored, and outside touches cancel
 * only while the builder flag is true, its default.
 */
package com.privovio.publicfeature.order.feature.custom.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.StringRes
import com.privovio.publicfeature.order.databinding.PocketDialogBinding

class PocketDialog private constructor(private val builder: Builder) : Dialog(builder.context) {
    /**
     * Inflated on first access from the init block, using this dialog's own inflater, so the view
     * exists when setContentView needs it.
     */
    private val binding by lazy {
        PocketDialogBinding.inflate(layoutInflater)
    }

    init {
        // Must run before setContentView; requesting a window feature after content has been added
        // makes the platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(builder.isCancelable)
        // A transparent window background leaves only the inflated layout's own drawing visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // Writing the attributes back to the window is what applies the full-width change.
            window?.attributes = this
        }
    }

    @Deprecated("Back presses never cancel this dialog.")
    override fun onBackPressed() {
        // Back never cancels; only outside-touch cancelling follows the builder flag.
    }

    /**
     * Views are filled here rather than in init, so each show reflects the builder as it stands;
     * any part left unset keeps the layout's default state.
     */
    override fun show() {
        builder.title?.let {
            binding.titleTextView.visibility = View.VISIBLE
            binding.titleTextView.text = it
        }
        builder.message?.let {
            binding.messageTextView.text = it
        }
        builder.positiveSetting?.let { buttonSetting ->
            val dialog = this
            binding.positiveMaterialBtn.visibility = View.VISIBLE
            binding.positiveMaterialBtn.text = buttonSetting.text
            binding.positiveMaterialBtn.setOnClickListener {
                // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE;
                // the listener runs before the dialog is dismissed.
                buttonSetting.listener.onClick(dialog, -1)
                dialog.dismiss()
            }
        }
        builder.negativeSetting?.let { buttonSetting ->
            val dialog = this
            // The spacer becomes visible only when a negative button is set.
            binding.space.visibility = View.VISIBLE
            binding.negativeMaterialBtn.visibility = View.VISIBLE
            binding.negativeMaterialBtn.text = buttonSetting.text
            binding.negativeMaterialBtn.setOnClickListener {
                buttonSetting.listener.onClick(dialog, -2)
                dialog.dismiss()
            }
        }
        super.show()
    }

    /**
     * Fields can be read within the module but change only through the fluent setters; calling a
     * setter again replaces the earlier value.
     */
    class Builder(internal val context: Context) {
        internal var title: CharSequence? = null
            private set
        internal var message: CharSequence? = null
            private set
        internal var negativeSetting: ButtonSetting? = null
            private set
        internal var positiveSetting: ButtonSetting? = null
            private set
        /**
         * Defaults to true, so unless setCancelable(false) is called, a touch outside the dialog
         * cancels it.
         */
        internal var isCancelable: Boolean = true
            private set

        fun setTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }

        fun setTitle(@StringRes titleId: Int): Builder {
            // getText keeps any styling in the string resource, unlike getString.
            val text = context.getText(titleId)
            return setTitle(text)
        }

        fun setMessage(message: CharSequence): Builder {
            this.message = message
            return this
        }

        fun setMessage(@StringRes messageId: Int): Builder {
            val text = context.getText(messageId)
            return setMessage(text)
        }

        fun setCancelable(isCancelable: Boolean): Builder {
            this.isCancelable = isCancelable
            return this
        }

        fun setPositiveButton(
            text: CharSequence,
            listener: DialogInterface.OnClickListener = emptyDialogClickListener
        ): Builder {
            positiveSetting = ButtonSetting(text, listener)
            return this
        }

        fun setPositiveButton(
            @StringRes textId: Int,
            listener: DialogInterface.OnClickListener = emptyDialogClickListener
        ): Builder {
            val text = context.getText(textId)
            return setPositiveButton(text, listener)
        }

        fun setNegativeButton(
            text: CharSequence,
            listener: DialogInterface.OnClickListener = emptyDialogClickListener
        ): Builder {
            negativeSetting = ButtonSetting(text, listener)
            return this
        }

        fun setNegativeButton(
            @StringRes textId: Int,
            listener: DialogInterface.OnClickListener = emptyDialogClickListener
        ): Builder {
            val text = context.getText(textId)
            return setNegativeButton(text, listener)
        }

        fun create(): PocketDialog {
            return PocketDialog(this)
        }

        fun show() {
            create().show()
        }
    }

    class ButtonSetting(
        val text: CharSequence,
        val listener: DialogInterface.OnClickListener
    )

    private companion object {
        /**
         * Default listener that does nothing, so a button added without a listener just dismisses
         * the dialog.
         */
        private val emptyDialogClickListener =
            DialogInterface.OnClickListener { _, _ -> }
    }
}
