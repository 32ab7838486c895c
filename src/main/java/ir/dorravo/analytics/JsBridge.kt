/*
 * Calls a named JavaScript function in a WebView with one string argument, and parses JSON objects
 * into maps using a Moshi instance built on first use.
 */
package ir.dorravo.analytics

import android.webkit.WebView
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal object JsBridge {

    private val moshi by lazy { Moshi.Builder().build() }

    fun executeJs(commandName: String, value: String, view: WebView) {
        // Escape the value so it stays inside a single JavaScript string literal
        val escapedValue = value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
        // Example: command cb with value a'b produces javascript:cb('a\'b');
        val jsExec = "javascript:$commandName('$escapedValue');"
        view.loadUrl(jsExec)
    }

    fun evaluateJs(commandName: String, value: String, view: WebView?) {
        view ?: return
        // loadUrl is posted to the view's message queue. A null view makes the call do nothing.
        view.post {
            executeJs(commandName, value, view)
        }
    }

    /**
     * Malformed JSON makes Moshi throw.
     */
    fun parseJsonMap(json: String): Map<String, Any>? {
        return moshi.adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)).fromJson(json)
    }
}
