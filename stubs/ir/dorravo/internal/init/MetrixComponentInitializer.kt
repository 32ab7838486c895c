/*
 * Stand-in for the SDK core's module contract: a module's component, the initializer that the
 * core's start runs for it, and the error a module raises when a component it needs is missing.
 */
package ir.dorravo.internal.init

import android.content.Context
import ir.dorravo.internal.MetrixException

interface MetrixModuleComponent

abstract class MetrixComponentInitializer {
    abstract fun preInitialize(context: Context)

    abstract fun postInitialize(context: Context)
}

class ComponentNotAvailableException(componentName: String) :
    MetrixException("The Metrix $componentName component is not available")
