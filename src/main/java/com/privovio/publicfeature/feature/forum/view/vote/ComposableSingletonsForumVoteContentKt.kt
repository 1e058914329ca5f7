/*
 * Holds composable preview lambdas that each render ForumVoteContent with a variant of
 * previewContent and an onSelectedOption that does nothing. Each variant starts from
 * previewOptions and changes isSelected, isEnabled or weight on chosen indices. Most of them also
 * set endTime to taiwanTime. The lambdas share nothing but these preview values, and no call order
 * is needed.
 */
package com.privovio.publicfeature.feature.forum.view.vote

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.utils.android.extension.taiwanTime

object ComposableSingletonsForumVoteContentKt {
  /**
   * Renders previewContent as it is, with no option changed and endTime left untouched.
   */
  internal val `lambda$_208098233`: @Composable () -> Unit = {
    val content = previewContent
    ForumVoteContent(data = content, onSelectedOption = { })
  }

  /**
   * Assigning into the list from toMutableList leaves previewOptions itself unchanged. Indexing 0
   * needs previewOptions to hold at least one option, or it throws.
   */
  internal val `lambda$757250261`: @Composable () -> Unit = {
    val options = previewOptions.toMutableList()
    options[0] = options[0].copy(
        isSelected = true,
    )
    val content = previewContent.copy(
        options = options
    )
    ForumVoteContent(data = content, onSelectedOption = { })
  }

  /**
   * mapIndexed enables option 0 and selects option 1, passing every later option through
   * unchanged.
   */
  internal val `lambda$838175058`: @Composable () -> Unit = {
    val options = previewOptions.mapIndexed { index, option ->
      when (index) {
        0 -> {
          option.copy(
              isEnabled = true,
          )
        }
        1 -> {
          option.copy(
            isSelected = true,
          )
        }
        else -> {
          option
        }
      }
    }
    val content = previewContent.copy(
        options = options,
        endTime = taiwanTime,
    )
    ForumVoteContent(data = content, onSelectedOption = { })
  }

  /**
   * Marks the first option as both selected and enabled, with endTime set.
   */
  internal val `lambda$_1061593197`: @Composable () -> Unit = {
    val options = previewOptions.toMutableList()
    options[0] = options[0].copy(
        isSelected = true,
        isEnabled = true,
    )
    val content = previewContent.copy(
        options = options,
        endTime = taiwanTime,
    )
    ForumVoteContent(data = content, onSelectedOption = { })
  }

  /**
   * Only enables the first option and leaves it unselected, unlike the variant above.
   */
  internal val `lambda$_294551438`: @Composable () -> Unit = {
    val options = previewOptions.toMutableList()
    options[0] = options[0].copy(
        isEnabled = true,
    )
    val content = previewContent.copy(
        options = options,
        endTime = taiwanTime,
    )
    ForumVoteContent(data = content, onSelectedOption = { })
  }

  /**
   * Options 0 to 2 are all enabled, options 1 and 2 each get weight 25, and only option 1 is
   * selected.
   */
  internal val `lambda$1466039270`: @Composable () -> Unit = {
    val options = previewOptions.mapIndexed { index, option ->
      when (index) {
        0 -> {
          option.copy(
              isEnabled = true,
          )
        }
        1 -> {
          option.copy(
              isSelected = true,
              isEnabled = true,
              weight = 25,
          )
        }
        2 -> {
          option.copy(
              isEnabled = true,
              weight = 25,
          )
        }
        else -> {
          option
        }
      }
    }
    val content = previewContent.copy(
        options = options,
        endTime = taiwanTime,
    )
    ForumVoteContent(data = content, onSelectedOption = { })
  }

  /**
   * Selects option 0 and gives every other option weight 25, without touching isEnabled on any
   * option.
   */
  internal val `lambda$1424993456`: @Composable () -> Unit = {
    val options = previewOptions.mapIndexed { index, option ->
      if (index == 0) {
        option.copy(
            isSelected = true,
        )
      } else {
        option.copy(
          weight = 25,
        )
      }
    }
    val content = previewContent.copy(
        options = options,
        endTime = taiwanTime,
    )
    ForumVoteContent(data = content, onSelectedOption = { })
  }
}
