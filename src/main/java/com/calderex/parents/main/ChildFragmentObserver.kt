/*
 * Wraps a Kotlin lambda as a lifecycle Observer that passes each changed value to it. Through
 * FunctionAdapter it exposes the lambda, and equals and hashCode use that lambda, so two wrappers
 * of one lambda are equal.
 */
package com.calderex.parents.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ChildFragmentObserver<T>(private val function: (T) -> Unit) :
    Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
