package ir.dorravo.analytics

import android.app.Activity
import org.robolectric.Robolectric

class CatalogActivity : Activity()

class CartActivity : Activity()

/** One session as an app lives it: the catalog opens the cart, then the app goes to the background. */
fun runSession(betweenScreens: () -> Unit = {}) {
    val catalog = Robolectric.buildActivity(CatalogActivity::class.java).setup()
    catalog.pause()
    val cart = Robolectric.buildActivity(CartActivity::class.java).setup()
    catalog.stop()
    betweenScreens()
    cart.pause().stop()
}
