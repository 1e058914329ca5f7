/*
 * Post kinds with numeric codes; getType maps a code back to its kind, falling back to NORMAL for
 * unknown codes.
 */
package com.privovio.community.variable.newpost

enum class NewPostType {
  NORMAL {
    override val value: Int
      get() = 1
  },

  ASK {
    override val value: Int
      get() = 2
  };

  abstract val value: Int

  companion object {
    fun getType(value: Int): NewPostType {
      values().forEach {
        if (it.value == value) return it
      }

      return NORMAL
    }
  }
}
