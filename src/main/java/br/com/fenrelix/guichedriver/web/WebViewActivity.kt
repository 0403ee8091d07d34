/*
 * Loads a page chosen by an intent extra. onCreate resolves the address and passes it to a
 * presenter, whose initialize logs it and calls back displayUrl to load it with scripts enabled.
 */
package br.com.fenrelix.guichedriver.web

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import java.net.URL

class WebViewActivity : AppCompatActivity(), WebViewContract.View {

    override lateinit var presenter: WebViewContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        // Must follow setContentView, because initialize calls displayUrl, which finds the web
        // view in the inflated layout.
        presenter = WebViewPresenter(this@WebViewActivity, getUrl()).apply { initialize() }

        findViewById<Toolbar>(R.id.toolbar).let { toolbar ->
            setSupportActionBar(toolbar)
            toolbar.navigationIcon = drawableWithFilteredColor(
                R.drawable.ic_close,
                R.color.bsColorPrimaryDark
            )
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    override fun displayUrl(url: String) {
        findViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            loadUrl(url)
        }
    }

    private fun getUrl(baseUrl: String = "https://tickets.example/"): String {
        return try {
            // A missing extra (the !! throws) or an unknown name (valueOf throws) falls to the
            // catch and returns the base.
            val urlType = UrlType.valueOf(intent.getStringExtra(URL_TYPE)!!)
            // The base ends in a slash, so PRIVACY_POLICY resolves to the base plus
            // texto-politica-de-privacidade.
            URL(URL(baseUrl), urlType.path).toString()
        } catch (e: Exception) {
            baseUrl
        }
    }

    companion object {
        const val URL_TYPE = "URL_TYPE"
    }

    enum class UrlType(val path: String) {
        USE_TERMS("texto-termos-de-uso"), PRIVACY_POLICY("texto-politica-de-privacidade")
    }
}
