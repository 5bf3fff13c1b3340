/*
 * Robolectric tests check that the activity starts with a splash image over a hidden web view and
 * loads the shop page with JavaScript and wide viewport on. They also check that the splash gives
 * way only once the page has finished and three seconds have passed, in either order. Helpers
 * assert paired visibility and fake page completion.
 */
package ru.ex.umb;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
   /**
    * JUnit makes a new instance per test, so each test gets a fresh activity and its own timer
    * starting at zero.
    */
   private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
   private final WebView browser = activity.findViewById(R.id.browser);

   private void assertSplash(boolean shown) {
      // Splash and web views must always be opposite.
      assertEquals(shown ? View.VISIBLE : View.GONE, activity.findViewById(R.id.splash).getVisibility());
      assertEquals(shown ? View.GONE : View.VISIBLE, activity.findViewById(R.id.web).getVisibility());
   }

   private void finishPage() {
      // Invokes the installed client directly, since the shadow WebView only records loads and
      // never finishes a page itself.
      shadowOf(browser).getWebViewClient().onPageFinished(browser, activity.URL);
   }

   @Test
   public void startsWithSplashAndLoadsShop() {
      assertSplash(true);
      ImageView img = activity.findViewById(R.id.imageView1);
      assertNotNull(img.getDrawable());
      assertEquals(Color.WHITE, ((ColorDrawable) img.getBackground()).getColor());
      assertEquals("https://shop.example/", shadowOf(browser).getLastLoadedUrl());
      assertTrue(browser.getSettings().getJavaScriptEnabled());
      assertTrue(browser.getSettings().getUseWideViewPort());
      assertNotNull(shadowOf(browser).getWebChromeClient());
      assertTrue(shadowOf(browser).getWebViewClient() instanceof MainActivity.SplashWebViewClient);
   }

   @Test
   public void pageFirstThenTimer() {
      finishPage();
      // At 2900 ms the page is done but the timer is not; the next 100 ms reaches 3000 and hides
      // the splash.
      ShadowLooper.idleMainLooper(2900, MILLISECONDS);
      assertSplash(true);
      ShadowLooper.idleMainLooper(100, MILLISECONDS);
      assertSplash(false);
   }

   @Test
   public void timerFirstThenPage() {
      ShadowLooper.idleMainLooper(3000, MILLISECONDS);
      assertSplash(true);
      // The timer has already elapsed, so finishing the page alone flips visibility with no
      // further idling.
      finishPage();
      assertSplash(false);
   }
}
