/*
 * Holds composable lambdas as shared singletons that render ForumPostStockTags with fixed sample
 * input. Two variants differ only in the tag list, both using the CanAddTag state and empty
 * callbacks. Each Lambda3 object does nothing when invoked.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostStockTagState

internal object ComposableSingletonsForumPostStockTagsKt {
  
  @JvmField
  val lambda1 = @Composable {
    // Covers the empty case, with no tags in the list.
    ForumPostStockTags(
        listOf(),
        ForumPostStockTagState.CanAddTag,
        {
        
        },
        {
        
        },
        {
        
        },
        {
        
        },
        {
        
        }
    )
  }
  
  @JvmField
  val lambda2 = @Composable {
    // Same call as lambda1 but with a one-element tag list.
    ForumPostStockTags(
        listOf(StockTag("TWA00", "加權指數")),
        ForumPostStockTagState.CanAddTag,
        {
        
        },
        {
        
        },
        {
        
        },
        {
        
        },
        {
        
        }
    )
  }
  
  /**
   * Each Lambda3 object implements a function type with an empty invoke. One instance can serve
   * wherever a no-op callback of that shape is needed.
   */
  object Lambda3StockTagAction : Function1<StockTag, Unit> {
    override fun invoke(it: StockTag) {
      
    }
  }
  
  object Lambda3Action : Function0<Unit> {
    override fun invoke() {
      
    }
  }
  
  object Lambda3TextAction : Function1<String, Unit> {
    override fun invoke(it: String) {
      
    }
  }
  
  object Lambda3BooleanAction : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
      
    }
  }
  
  object Lambda3ClearAction : Function0<Unit> {
    override fun invoke() {
      
    }
  }
}
