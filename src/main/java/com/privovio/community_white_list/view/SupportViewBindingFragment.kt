/*
 * Base fragment that inflates the subclass's binding in onCreateView and clears it when the view
 * is destroyed, so the binding lives no longer than the view.
 */
package com.privovio.community_white_list.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class SupportViewBindingFragment<T : ViewBinding> : Fragment() {

    private var _binding: T? = null
    protected abstract val viewBindingFactory: (
        LayoutInflater, ViewGroup?, Boolean
    ) -> T

    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    protected val binding: T get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = viewBindingFactory.invoke(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

}
