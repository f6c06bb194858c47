/*
 * Checks the purchase and premium screens of an app whose store takes no payment: a purchase
 * attempt leaves the user free, a premium template offer leads into the photo editor, and a
 * time-limited pro state lasts until its end time and is dropped after it. Each test starts the
 * local content server and the app before it runs and closes the server after. Pro state is
 * written directly through SubscriptionManager and read back through SubscriptionManager.isPro and
 * the screens' views.
 */
package video.videoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.*;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

import app.res.ResourceIds;
import start.ContentServerProcess;
import video.videoly.activity.ActivityPremiumOffer;
import video.videoly.activity.MainActivity;
import video.videoly.activity.PremiumTemplateOfferActivity;
import template.TemplateItem;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/** The purchase screen: the store here takes no payment, so a purchase attempt leaves the user unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    private ContentServerProcess server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // The server is up before the app starts, so start-up requests reach it.
        server = ContentServerProcess.start();
        app = laterStart();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void purchaseAttemptFromTheOfferIsRefusedAndTheUserStaysFree() throws Exception {
        MainActivity main = startMain(app, null);
        // MainActivity.productList is static and is filled when the store answers. The offer
        // screen is built only after that.
        waitFor("the store's plans", () -> MainActivity.productList != null);
        ActivityPremiumOffer offer = Robolectric.buildActivity(ActivityPremiumOffer.class, new Intent(main, ActivityPremiumOffer.class)).setup().get();
        // The store here knows no prices: the offer keeps its own weekly price, and shows its daily share.
        assertEquals("₹200", ((TextView) offer.findViewById(ResourceIds.text_amount)).getText().toString());
        // The daily share is the weekly price over 7 days: 200 / 7 = 28.571…, shown to two
        // decimals as 28.57.
        assertEquals("Daily cost: ₹28.57/day", ((TextView) offer.findViewById(ResourceIds.text_daily_cost)).getText().toString());
        offer.findViewById(ResourceIds.card_purchase).performClick();
        // The purchase card opens the plans screen and does not buy directly.
        Intent open = shadowOf(offer).getNextStartedActivity();
        assertEquals(InAppPurchaseActivity.class.getName(), open.getComponent().getClassName());

        InAppPurchaseActivity plans = Robolectric.buildActivity(InAppPurchaseActivity.class, open).setup().get();
        TextView weekly = plans.findViewById(ResourceIds.weekly_title);
        // The plans screen fills its titles after loading, so the test waits for "Weekly" before
        // tapping anything.
        waitFor("the plans", () -> "Weekly".equals(weekly.getText().toString()));
        plans.findViewById(ResourceIds.yearly_card).performClick();
        plans.findViewById(ResourceIds.subscribe_button).performClick();
        // Gives the purchase flow's posted callbacks one second of main-looper time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the refused purchase the user is still not pro, the subscription panel stays
        // hidden, and subscribing stays offered.
        assertFalse(SubscriptionManager.isPro(plans));
        assertFalse("Purchase Successful".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, plans.findViewById(ResourceIds.subscription_layout).getVisibility());
        assertEquals(View.VISIBLE, plans.findViewById(ResourceIds.subscribe_button).getVisibility());
        assertFalse(plans.isFinishing());
    }

    @Test
    public void premiumPhotoTemplateOfferMakesThePhotoOnItsFreeTab() throws Exception {
        MainActivity main = startMain(app, null);
        TemplateItem item = new TemplateItem();
        item.setId("135");
        item.setName("Oval Photo Frame");
        item.setResURL("t15");
        item.setType("-2");
        // The JSON marks an ad template whose resources are a picture and a video. These feed the
        // offer's two pages.
        item.setJson("{\"type\":\"-2\",\"is_ad_template\":true,\"ad_template_resource_urls\":[\"sample.jpg\",\"sample.mp4\"]}");
        MyApp.getInstance().templateItem = item;
        PremiumTemplateOfferActivity offer = Robolectric.buildActivity(PremiumTemplateOfferActivity.class, new Intent(main, PremiumTemplateOfferActivity.class)).setup().get();
        // Lays out the pager, so the label reflects the first page.
        layout(offer);
        TextView label = offer.findViewById(ResourceIds.orderLabel);
        assertEquals("Make Photo", label.getText().toString());
        ((androidx.viewpager2.widget.ViewPager2) offer.findViewById(ResourceIds.viewPager)).setCurrentItem(1, false);
        layout(offer);
        // The second page changes the label to "Order Now".
        assertEquals("Order Now", label.getText().toString());
        ((androidx.viewpager2.widget.ViewPager2) offer.findViewById(ResourceIds.viewPager)).setCurrentItem(0, false);
        offer.findViewById(ResourceIds.orderButton).performClick();
        Intent editor = shadowOf(offer).getNextStartedActivity();
        assertEquals(video.videoly.activity.PhotoEditActivity.class.getName(), editor.getComponent().getClassName());
        // The offer finishes after starting the editor.
        assertTrue(offer.isFinishing());
    }

    @Test
    public void tenMinuteProIsShownUntilItsEndAndRevokedAfter() throws Exception {
        MainActivity main = startMain(app, null);
        // Minute precision with AM/PM, in Locale.US so the AM/PM markers are fixed.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US);
        // Set by test code only: the pro time a rewarded ad grants.
        SubscriptionManager.savePurchaseState(app, true, "temp", format.format(System.currentTimeMillis() + 5 * 60000));
        InAppPurchaseActivity during = Robolectric.buildActivity(InAppPurchaseActivity.class, new Intent(main, InAppPurchaseActivity.class)).setup().get();
        // The status text names the ten-minute pro grant, even though the stored end here is only
        // five minutes ahead.
        assertTrue(((TextView) during.findViewById(ResourceIds.status_text)).getText().toString().endsWith("Pro features for 10 minutes"));
        assertEquals(View.VISIBLE, during.findViewById(ResourceIds.subscription_layout).getVisibility());
        during.findViewById(ResourceIds.subscribe_button).performClick();
        // While pro, subscribing again only shows a toast.
        assertEquals("Already subscribed", ShadowToast.getTextOfLatestToast());

        // One minute in the past. At 10:00:30 it formats as "09:59", which is always before the
        // current time.
        SubscriptionManager.savePurchaseState(app, true, "temp", format.format(System.currentTimeMillis() - 60000));
        // Only building the screen is needed. The expiry is checked while it starts up, and the
        // test then reads the stored state.
        Robolectric.buildActivity(InAppPurchaseActivity.class, new Intent(main, InAppPurchaseActivity.class)).setup();
        assertFalse(SubscriptionManager.isPro(app));
    }
}
