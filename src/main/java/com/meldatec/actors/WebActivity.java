/*
 * Shows the page at the static url in a WebView with zoom, wide viewport and JavaScript enabled.
 * The page loads only when a network is present; otherwise a toast says there is no connection.
 * The back key steps back through the page history before leaving the activity.
 */
package com.meldatec.actors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class WebActivity extends Activity {

	/**
	 * Read only once, in onCreate, so it must hold the address before the activity is created.
	 */
	public static String url="";
	public WebView webView;
	
	@SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

    
        this.webView = (WebView) findViewById(R.id.help_webview);
        // Setting a plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
		
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptEnabled(true);
		
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Any active network counts as connected; its connection state is not checked further.
		boolean isConnected = connManager.getActiveNetworkInfo() != null;
        
        if(isConnected){ 
        	Toast.makeText(getApplicationContext(), R.string.wait_please,Toast.LENGTH_LONG).show();
        	webView.loadUrl(url);
        }
        else{
        	Toast.makeText(WebActivity.this, R.string.not_network_connection,Toast.LENGTH_LONG).show();
        }
        
    }
	
	   
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While history exists, back goes to the previous page; otherwise the default handling
		// closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
