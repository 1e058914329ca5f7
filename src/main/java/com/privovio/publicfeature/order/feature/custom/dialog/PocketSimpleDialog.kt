/*
 * Shows a simple non-cancelable dialog as a DialogFragment. Its title, message and two button
 * labels travel in the arguments bundle, so they survive recreation. newInstance stores the four
 * strings, and initView reads them after the view is created and hides every part whose string is
 * null. Click behaviour comes from the two callback properties, which are not saved. A recreated
 * instance therefore starts with both callbacks null, and its buttons only dismiss.
 */
package com.privovio.publicfeature.order.feature.custom.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.databinding.PocketDialogSimpleBinding

/**
 * 單純的無地基 Dialog
 */
class PocketSimpleDialog : DialogFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: PocketDialogSimpleBinding? = null
    private val binding: PocketDialogSimpleBinding
        get() = _binding!!

    var onNegativeClick: (() -> Unit)? = null
    var onPositiveClick: (() -> Unit)? = null

    companion object {

        /**
         * Null arguments are stored as null entries, which initView reads back as null and hides
         * the matching view.
         */
        fun newInstance(
            title: String? = null,
            message: String? = null,
            positiveText: String? = null,
            negativeText: String? = null
        ) = PocketSimpleDialog().apply {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("message", message)
            bundle.putString("positive_text", positiveText)
            bundle.putString("negative_text", negativeText)
            this.arguments = bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because the style has to be set before the fragment creates its dialog.
        setStyle(
            STYLE_NO_TITLE,
            R.style.Theme_PocketSecurities_Dialog_DatePicker
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PocketDialogSimpleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be released while the fragment instance itself lives
        // on.
        _binding = null
    }

    private fun initView() {
        // Stops back presses and outside touches from dismissing the dialog.
        isCancelable = false

        val title = arguments?.getString("title")
        val message = arguments?.getString("message")
        val positive = arguments?.getString("positive_text")
        val negative = arguments?.getString("negative_text")

        if (title == null) {
            binding.titleTextView.visibility = View.GONE
        } else {
            binding.titleTextView.visibility = View.VISIBLE
            binding.titleTextView.text = title
        }

        if (message == null) {
            binding.messageTextView.visibility = View.GONE
        } else {
            binding.messageTextView.visibility = View.VISIBLE
            binding.messageTextView.text = message
        }

        if (positive == null) {
            binding.positiveButton.visibility = View.GONE
        } else {
            binding.positiveButton.visibility = View.VISIBLE
            binding.positiveButton.text = positive
            binding.positiveButton.setOnClickListener {
                // A set callback returns Unit, which is non-null, so dismiss is skipped and the
                // callback must close the dialog itself; only with no callback does the click
                // dismiss.
                onPositiveClick?.invoke() ?: dismiss()
            }
        }

        if (negative == null) {
            binding.negativeButton.visibility = View.GONE
        } else {
            binding.negativeButton.visibility = View.VISIBLE
            binding.negativeButton.text = negative
            binding.negativeButton.setOnClickListener {
                onNegativeClick?.invoke() ?: dismiss()
            }
        }
    }
}
