/*
 * Hosts a web page inside this fragment's own container by placing a web view fragment there,
 * loaded with the learn-more URL resource in JWT exchange mode. The view binding is created in
 * onCreateView and cleared in onDestroyView. setupFragment runs from onViewCreated because it
 * needs the binding's container id. The child fragment is added through childFragmentManager, so
 * its lifecycle follows this fragment.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.common.view.web.webview.CMoneyWebViewFragment
import com.privovio.publicfeature.feature.ppoint.application.R
import com.privovio.publicfeature.feature.ppoint.application.databinding.PublicFeatureFeaturePPointFragmentRecordBinding

internal class PPointRecordFragment : Fragment() {

    /**
     * Backing field for binding; non-null only between onCreateView and onDestroyView.
     */
    private var _binding: PublicFeatureFeaturePPointFragmentRecordBinding? = null
    /**
     * Valid only while _binding is set, from onCreateView until onDestroyView; reading it while
     * _binding is null throws NullPointerException.
     */
    private val binding: PublicFeatureFeaturePPointFragmentRecordBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root to the
        // container itself.
        _binding = PublicFeatureFeaturePPointFragmentRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come after onCreateView has set _binding, since setupFragment reads the container
        // id through binding.
        setupFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any read of binding throws, so no code may touch the view once the view is
        // destroyed.
        _binding = null
    }

    private fun setupFragment() {
        val url = getString(R.string.public_feature_feature_p_point_learn_more_web_url)
        // replace swaps out any fragment already in the container rather than stacking a second
        // one.
        childFragmentManager.commit {
            replace(
                binding.pPointRecordFragmentContainerView.id,
                CMoneyWebViewFragment.newInstance(
                    url = url,
                    launchMode = WebLaunchMode.CMoney.ExchangeModeWeb.JWT(true)
                )
            )
        }
    }

    companion object {
        /**
         * Takes no arguments; the URL comes from a string resource inside setupFragment.
         */
        fun newInstance() = PPointRecordFragment()
    }
}
