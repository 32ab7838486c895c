/*
 * Checks two helpers: postJavascriptCommand, which escapes its argument and loads it as a
 * javascript: URL only once the main looper runs, and parseJson, which turns a JSON object string
 * into a map and throws on malformed input.
 */
package app.webview

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import com.squareup.moshi.JsonEncodingException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewJsBridgeTest {
    @Test
    fun commandsLoadEscapedJavascriptAndJsonParsesToAMap() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = WebView(activity).also(activity::setContentView)
        WebViewJsBridge.postJavascriptCommand("onResult", "it's a\\b\nc\rd", view)
        // Nothing is loaded yet, so the load is posted to the main looper rather than run on the
        // calling thread.
        assertNull(shadowOf(view).lastLoadedUrl)
        shadowOf(Looper.getMainLooper()).idle()
        // The quote, backslash, newline and carriage return each gain a backslash, and the
        // argument is wrapped in single quotes.
        assertEquals("javascript:onResult('it\\'s a\\\\b\\nc\\rd');", shadowOf(view).lastLoadedUrl)

        // A null view only has to pass the call and the idle without throwing.
        WebViewJsBridge.postJavascriptCommand("onResult", "ignored", null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(mapOf("slug" to "open_catalog", "source" to "web"),
            WebViewJsBridge.parseJson("""{"slug":"open_catalog","source":"web"}"""))
        // Truncated input with an unquoted name throws JsonEncodingException.
        assertThrows(JsonEncodingException::class.java) { WebViewJsBridge.parseJson("{slug:") }
    }
}
