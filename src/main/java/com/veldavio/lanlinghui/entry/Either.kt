package com.veldavio.lanlinghui.entry

/**
 * A result that is either a value (Left) or a failure (Right); fold runs the matching branch.
 */
sealed class Either<out L, out R> {
    class Left<out L>(val value: L) : Either<L, Nothing>()
    class Right<out R>(val value: R) : Either<Nothing, R>()

    fun fold(left: (L) -> Any?, right: (R) -> Any?): Any? = when (this) {
        is Left -> left(value)
        is Right -> right(value)
    }
}
