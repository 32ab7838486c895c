/*
 * Sends commands into a WebView's JavaScript and parses flat JSON objects into string maps.
 */
package app.webview

import android.webkit.WebView
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

object WebViewJsBridge {

    private val moshi by lazy { Moshi.Builder().build() }

    fun postJavascriptCommand(commandName: String, value: String, view: WebView?) {
        // A null view makes this a no-op; otherwise the script runs later on the view's UI thread.
        // Backslashes are escaped first so that the ones added for quotes are not doubled, and a'b
        // becomes a\'b.
        view?.post {
            // Keeps the value inside the single-quoted JavaScript string argument
            val escapedValue = value
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
            view.loadUrl("javascript:$commandName('$escapedValue');")
        }
    }

    fun parseJson(json: String): Map<*, *>? {
        val jsonAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
            Types.newParameterizedType(
                Map::class.java, String::class.java, String::class.java
            )
        )
        // Returns null for a JSON null; Moshi throws on malformed input or on values that are not
        // strings.
        return jsonAdapter.fromJson(json)
    }
}
