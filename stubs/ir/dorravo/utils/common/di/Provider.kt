/*
 * Stand-in for the SDK's Provider: what builds or hands out one dependency.
 */
package ir.dorravo.utils.common.di

interface Provider<T> {
    fun get(): T
}
