/*
 * Stand-in for the SDK core's MetrixInternals and MetrixException (the core is the maker's other
 * library and is not served by any registry): the process-wide table of the started components,
 * looked up by class.
 */
package ir.dorravo.internal

import android.util.Log
import ir.dorravo.internal.init.MetrixModuleComponent
import java.util.concurrent.ConcurrentHashMap

open class MetrixException(message: String) : Exception(message)

object MetrixInternals {
    /** In developer mode a missing component is not logged as an error. */
    @Volatile
    var developerMode = false

    private val components = ConcurrentHashMap<Class<*>, MetrixModuleComponent>()

    fun <T : MetrixModuleComponent> registerComponent(name: String, clazz: Class<T>, component: T) {
        components[clazz] = component
        Log.i("Metrix", "Component $name registered")
    }

    fun <T : MetrixModuleComponent> getComponent(clazz: Class<T>): T? = components[clazz]?.let(clazz::cast)
}
