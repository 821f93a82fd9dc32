/*
 * Shows a url full screen in a dialog whose only content is a new WebView; the constructor loads
 * the url but does not show the dialog.
 */
package org.cocos2dx.cpp;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

public class WebShow extends Dialog {
    public WebShow(Context context, String url)
    {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        WebView webView = new WebView(context);
        setContentView(webView);
        webView.loadUrl(url);
    }
}
