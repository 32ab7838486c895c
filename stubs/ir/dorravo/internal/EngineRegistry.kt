/*
 * Stand-in for the SDK core's EngineRegistry: the names of the engines (such as React Native) that
 * the app runs the SDK under.
 */
package ir.dorravo.internal

import java.util.concurrent.CopyOnWriteArraySet

class EngineRegistry {
    val engines = CopyOnWriteArraySet<String>()

    fun registerEngine(name: String) {
        engines.add(name)
    }
}
