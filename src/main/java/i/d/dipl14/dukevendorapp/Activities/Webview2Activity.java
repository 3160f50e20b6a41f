/*
 * Inherits all of WebViewActivity's behaviour and adds nothing of its own.
 */
package i.d.dipl14.dukevendorapp.Activities;

public class Webview2Activity extends WebViewActivity {
}
