/*
 * Lays out pages horizontally and gives each page its own ViewModelStoreOwner, so ViewModels
 * obtained inside a page live in that page's store and are cleared when the page leaves
 * composition. HorizontalPagerWithVMStoreOwner makes a random key per page and hands it to
 * PagerPage. PagerPage remembers a store and an owner for that key, provides the owner through
 * LocalViewModelStoreOwner and clears the store on dispose.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import java.util.UUID

/**
 * 水平分页的Composable组件，支持：
 * 1. 管理多个页面及其生命周期
 * 2. 为每个页面提供独立的ViewModelStoreOwner
 * 3. 页面移除时清理其ViewModel
 */

/**
 * 水平分页容器组件
 * @param count 页面总数
 * @param modifier Compose修饰符
 * @param isUserInputEnabled 是否允许用户滑动
 * @param state 分页状态管理
 * @param content 页面内容，接收页面索引
 */
@Composable
fun HorizontalPagerWithVMStoreOwner(
    count: Int,
    modifier: Modifier = Modifier,
    isUserInputEnabled: Boolean = true,
    state: PagerState = rememberPagerState { count },
    content: @Composable PagerScope.(index: Int) -> Unit,
) {
    HorizontalPager(
        state = state,
        modifier = modifier,
        userScrollEnabled = isUserInputEnabled
    ) { index ->
        // 使用UUID作为每个页面的唯一标识符，确保页面重组时能正确追踪
        val pageKey = remember(index) { UUID.randomUUID().toString() }
        // remember(index) is scoped to the page's own composition, so a page that is disposed
        // after scrolling away gets a new UUID when it returns, and with it a fresh store.
        PagerPage(
            pageKey = pageKey
        ) {
            content(index)
        }
    }
}

/**
 * 分页页面包装组件
 * @param pageKey 页面唯一标识符
 * @param content 页面实际内容
 */
@Composable
fun PagerPage(pageKey: String, content: @Composable () -> Unit) {
    // 为每个页面创建独立的ViewModelStore和ViewModelStoreOwner
    val viewModelStore = remember(pageKey) { ViewModelStore() }
    val viewModelStoreOwner = remember(pageKey) {
        object : ViewModelStoreOwner {
            override val viewModelStore = viewModelStore
        }
    }
    DisposableEffect(pageKey) {
        // pageKey 改变或页面离开组合时调用onDispose
        onDispose {
            // 清除此页面ViewModelStore中的所有ViewModel
            viewModelStore.clear()
        }
    }
    // Only content sees this owner, so viewModel() calls inside it resolve to the page's store
    // rather than to the outer owner.
    CompositionLocalProvider(LocalViewModelStoreOwner.provides(viewModelStoreOwner)) {
        content()
    }
}
