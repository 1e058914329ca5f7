/*
 * Shows one image whose drawable resource id comes from the fragment's arguments. newInstance
 * stores the id in a Bundle, and onViewCreated binds the layout and puts that id on its root view.
 */
package com.privovio.findingbroker.view.login

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.privovio.findingbroker.R
import com.privovio.findingbroker.databinding.FragmentIntroductionBinding

class IntroductionFragment : Fragment(R.layout.fragment_introduction) {

    companion object {
        /**
         * Bundle key, the image resource to show.
         */
        private const val ARG_IMG_RES = "imgRes"

        /**
         * Keeping the id in arguments, not a field, lets the framework restore it when the
         * fragment is recreated.
         */
        fun newInstance(@DrawableRes imgRes: Int) =
            IntroductionFragment().apply {
                arguments = bundleOf(
                    ARG_IMG_RES to imgRes
                )
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentBinding = FragmentIntroductionBinding.bind(view)
        // With no arguments, or no key, the id falls back to 0 instead of throwing.
        val imgRes = arguments?.getInt(ARG_IMG_RES) ?: 0
        fragmentBinding.root.setImageResource(imgRes)
    }

}
