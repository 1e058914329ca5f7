/*
 * Hosts a Fragment inside a Compose layout by creating a FragmentContainerView with a generated id
 * and committing a replace transaction that puts the given fragment into it. The fragment manager
 * is the enclosing fragment's child manager when this composable sits inside a fragment, otherwise
 * the activity's support manager when the context is a FragmentActivity, and with neither nothing
 * is committed. The update callback finds the hosted fragment again by its class's qualified name
 * used as the tag.
 */
package com.privovio.publicfeature.ui.foundation.component.fragment

import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.findFragment

/**
 * 提供在 Composable 中使用 Fragment 的容器
 *
 * ```kotlin
 * ComposeFragmentContainer(
 *     fragment = remember { SwipeableMenuDemoFragment() },
 *     modifier = Modifier
 *         .height(600.dp)
 *         .fillMaxWidth()
 * )
 * ```
 *
 * @param fragment 欲顯示的 Fragment 實體
 * @param modifier 修飾符
 * @param update 當 Compose 的狀態改變時的回呼
 */
@Composable
fun ComposeFragmentContainer(
    fragment: Fragment,
    modifier: Modifier = Modifier,
    update: (Fragment) -> Unit = {}
) {
    val view = LocalView.current
    // findFragment throws IllegalStateException when the view is not inside any fragment, so null
    // here means falling back to the activity's manager.
    val parentFragment: Fragment? = remember(view) {
        try {
            view.findFragment()
        } catch (e: IllegalStateException) {
            null
        }
    }
    // rememberSaveable keeps the same id across recreation and saved-state restore, so the
    // container view gets the id it had before.
    val containerId = rememberSaveable { mutableIntStateOf(View.generateViewId()) }
    // Holds the created container view so the dispose step can read its id later.
    val container: MutableState<FragmentContainerView?> = remember { mutableStateOf(null) }
    val context = LocalContext.current

    val fModifier = modifier.fillMaxSize()
    AndroidView(
        factory = remember(containerId, parentFragment, fragment) {
            { ctx ->
                FragmentContainerView(ctx)
                    .apply { this.id = containerId.intValue }
                    .also { view ->
                        val fragmentManager: FragmentManager? =
                            parentFragment?.childFragmentManager
                                ?: ctx.let { it as? FragmentActivity }
                                    ?.supportFragmentManager
                        // commit is asynchronous, so the fragment may not be attached yet when
                        // this factory returns.
                        fragmentManager
                            ?.beginTransaction()
                            ?.replace(
                                containerId.intValue,
                                fragment,
                                fragment.javaClass.kotlin.qualifiedName,
                            )
                            ?.commit()
                        container.value = view
                    }
            }
        },
        modifier = fModifier,
        update = remember(parentFragment, context, fragment, update) {
            { _ ->
                val fragmentManager = parentFragment?.childFragmentManager
                    ?: context.let { it as? FragmentActivity }?.supportFragmentManager
                fragmentManager
                    ?.findFragmentByTag(fragment.javaClass.kotlin.qualifiedName)
                    ?.let {
                        // Runs only when a fragment with that tag is found; before the transaction
                        // executes, the lookup gives null and nothing is called.
                        update(it)
                    }
            }
        },
    )

    DisposableEffect(view, context, container) {
        onDispose {
            val fragmentManager = parentFragment?.childFragmentManager
                ?: context.let { it as? FragmentActivity }?.supportFragmentManager
            // With no container created, the lookup uses id 0 instead.
            fragmentManager?.findFragmentById(container.value?.id ?: 0)?.let { fragment ->
                // 僅在尚未 onSaveInstanceState 時移除 Fragment
                if (fragmentManager.isStateSaved.not()) {
                    fragmentManager.beginTransaction()
                        .remove(fragment)
                        .commit()
                }
            }
        }
    }
}
