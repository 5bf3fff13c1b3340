/*
 * Shows a logo splash over a WebView while a shop page loads, then swaps the splash layout for the
 * web layout. Two flags are shared between the WebView client and the countdown: loaded, set when
 * the page finishes, and splash_ok, set when the timer ends. Whichever event comes second performs
 * the swap.
 */
package ru.ex.umb;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MainActivity extends Activity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.main);
      
      // init must run before the timer and loadUrl because it looks up the views and installs the
      // client whose onPageFinished sets loaded.
      init();
      // SplashTime*1000 gives a 3000 ms splash, ticking every 1000 ms with an empty onTick.
      showTimer(SplashTime*1000);
      browser.loadUrl(URL);
      
   }
   
   final String URL = "https://shop.example/";
   private final int SplashTime = 3;
   boolean loaded,splash_ok;
   private WebView browser;
   private RelativeLayout splash, web;
   private ImageView img;
   private CountDownTimer timer;

   private void init() {
      browser = findViewById(R.id.browser);
      WebSettings settings = browser.getSettings();
      settings.setJavaScriptEnabled(true);
      browser.setWebChromeClient(new WebChromeClient());
      browser.setWebViewClient(new SplashWebViewClient());
      browser.getSettings().setUseWideViewPort(true);
      
      splash = findViewById(R.id.splash);
      web = findViewById(R.id.web);
      
      img = findViewById(R.id.imageView1);
      img.setImageResource(R.drawable.logo);
      img.setBackgroundColor(Color.WHITE);
   }

   public class SplashWebViewClient extends WebViewClient {
      @Override
      public void onPageFinished(WebView view, String url) {
         super.onPageFinished(view, url);
         // Set before checking splash_ok, so that if the timer is still running, its onFinish sees
         // the page as loaded and does the swap itself.
         loaded = true;
         if (splash_ok) {
            splash.setVisibility(View.GONE);
            web.setVisibility(View.VISIBLE);
         }
      }
   }
   
   // The splash is hidden only once both the timer has finished and the page has loaded.
   private void showTimer(int countdownMillis) {
      // Cancelling any earlier timer keeps a second call from running two countdowns at once.
      if (timer!=null) {
        timer.cancel();
      }
      if (!splash_ok) {
      timer = new CountDownTimer(countdownMillis, 1000) {
         public void onTick(long millisUntilFinished) {
         }

         public void onFinish() {
            splash_ok = true;
            if (loaded){
               splash.setVisibility(View.GONE);
               web.setVisibility(View.VISIBLE);
            }
         }
      };
      timer.start();
    }
    else if (loaded&&splash_ok){
               splash.setVisibility(View.GONE);
               web.setVisibility(View.VISIBLE);
            }
   }
}
