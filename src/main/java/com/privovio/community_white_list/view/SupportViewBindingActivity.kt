/*
 * Base activity that inflates a subclass-supplied view binding on first use and makes its root the
 * content view in onCreate. It then installs a window-insets listener on that root.
 */
package com.privovio.community_white_list.view

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import kotlin.LazyThreadSafetyMode

abstract class SupportViewBindingActivity<T : ViewBinding>(
) : AppCompatActivity() {

    protected abstract val viewBindingFactory: (LayoutInflater) -> T

    // The factory is read only when the binding is first used, not during construction
    protected val binding by viewBinding(bindingInflater = { viewBindingFactory.invoke(it) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here runs the factory, so a subclass's viewBindingFactory must be ready
        // by the time super.onCreate is called.
        setContentView(binding.root)
        binding.root.setOnApplyWindowInsetsListenerCompat()
    }

    private inline fun <T : ViewBinding> AppCompatActivity.viewBinding(crossinline bindingInflater: (LayoutInflater) -> T): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) {
            bindingInflater.invoke(layoutInflater)
        }
}
