/*
 * Drives the app end to end under Robolectric. Tests start screens, tap rows and controls, and
 * check what was drawn, while a local ShopServer answers the real Retrofit calls. idle() is the
 * sync point after every action that sends a request: the calls finish on OkHttp threads and post
 * their callbacks to the main looper, which Robolectric runs only when told. The server and base
 * URL are set before the first getRetrofitInstance, because the Retrofit is built once with the
 * URL it sees then.
 */
package digi.coders.goodgoods;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;

import digi.coders.goodgoods.activity.HomeActivity;
import digi.coders.goodgoods.activity.OrderFullViewActivity;
import digi.coders.goodgoods.activity.ProductDetailActivity;
import digi.coders.goodgoods.activity.ShopProductActivity;
import digi.coders.goodgoods.fragment.MyOrderFragment;
import digi.coders.goodgoods.helper.Constaints;
import digi.coders.goodgoods.helper.RetrofitClientInstance;
import digi.coders.goodgoods.helper.SharedPrefManager;

import java.time.Duration;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Runs the app from HomeActivity against the shop server stand-in, with the user stored as sign-in
 * would. Each test keeps to data that no other test changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShopTest {

    /**
     * Created once, by the first setUp, and kept for the rest of the run, so a status one test
     * changes stays changed for the tests after it.
     */
    static ShopServer server;
    /**
     * Short names for the assertions; RED and GREEN are resource ids, turned into colours in
     * assertStatus.
     */
    static final int RED = R.color.holo_red_light, GREEN = R.color.holo_green_light, SHOWN = View.VISIBLE, GONE = View.GONE;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, which url() then reports.
            server = new ShopServer(0);
            // Must be set before any getRetrofitInstance call, since the Retrofit is built once
            // from BASE_URL and keeps it.
            RetrofitClientInstance.BASE_URL = server.url();
        }
        // Registers Picasso's content provider, from which Picasso takes its application context.
        Robolectric.setupContentProvider(PicassoProvider.class, "digi.coders.goodgoods.com.squareup.picasso");
        // Every test begins as user 7; a test that needs another user calls signIn again.
        signIn("7");
    }

    /**
     * Writes the id where SharedPrefManager reads it. commit writes at once, so the next getUser
     * sees the new id.
     */
    static void signIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPrefManager.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString(SharedPrefManager.KEY_USER_ID, userId).commit();
    }

    /** Waits for every call to the server, then runs what they posted to the main thread. */
    static void idle() {
        // RetrofitClientInstance sets no client, so Retrofit's call factory is its own default
        // OkHttpClient, whose dispatcher counts the calls in flight.
        Dispatcher dispatcher = ((OkHttpClient) RetrofitClientInstance.getRetrofitInstance().callFactory()).dispatcher();
        do {
            // Spins until no call is running. By then each call's callback has been posted to the
            // main looper, but not yet run.
            while (dispatcher.runningCallsCount() > 0) {
                Thread.yield();
            }
            // Runs the posted callbacks plus 300 ms of main-thread time, enough for
            // ViewAnimation's 200 ms animations to end. A callback can send a new call, such as a
            // reload after a cancel, which is why the outer loop checks the count again.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        } while (dispatcher.runningCallsCount() > 0);
    }

    /**
     * setup() runs create, start and resume, so onCreate's requests have gone out; idle() then
     * waits for their answers and applies them.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static View row(Activity activity, int list, int position) {
        return row(activity.findViewById(list), position);
    }

    static View row(RecyclerView list, int position) {
        // Only rows the RecyclerView has bound have a holder, and others give null here. The
        // class's 2000 dp tall screen keeps every row bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void assertStatus(View row, int id, String status, int color) {
        assertEquals(status, text(row, id));
        // Compares resolved colours, since a TextView keeps only the colour value, not its
        // resource id.
        assertEquals(row.getResources().getColor(color), ((TextView) row.findViewById(id)).getCurrentTextColor());
    }

    /**
     * cancel and cancelled are the expected visibilities of the cancel control and of the
     * cancelled marker.
     */
    static void assertOrder(View row, String status, int color, int cancel, int cancelled) {
        assertStatus(row, R.id.status, status, color);
        assertEquals(cancel, row.findViewById(R.id.cancel).getVisibility());
        assertEquals(cancelled, row.findViewById(R.id.img_cancel).getVisibility());
    }

    /**
     * Taps the control, then the action of the Snackbar it shows, letting the network and the main
     * looper settle after each tap.
     */
    static void confirm(Activity activity, View control) {
        control.performClick();
        idle();
        // Looked up from the activity, so the Snackbar has to be shown in this activity's window.
        activity.findViewById(R.id.snackbar_action).performClick();
        idle();
    }

    /**
     * Starts a fresh home screen and taps an order row. Robolectric only records the activity that
     * tap starts, so this starts it from the recorded intent.
     */
    static OrderFullViewActivity openOrder(int position) {
        HomeActivity home = start(HomeActivity.class, null);
        row(home, R.id.orders, position).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderFullViewActivity.class.getName(), intent.getComponent().getClassName());
        return start(OrderFullViewActivity.class, intent);
    }

    @Test
    public void homeListsCategories() {
        HomeActivity home = start(HomeActivity.class, null);
        // Expected in the order the server lists them, which the list keeps.
        String[] names = {"Fruits", "Vegetables", "Dairy"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(home, R.id.category_list, i), R.id.text));
        }
    }

    @Test
    public void tapExpandsEachCategoryWithItsOwnSubcategoriesAndSecondTapCollapses() {
        HomeActivity home = start(HomeActivity.class, null);
        RecyclerView[] subs = new RecyclerView[3];
        for (int i = 0; i < 3; i++) {
            View category = row(home, R.id.category_list, i);
            subs[i] = category.findViewById(R.id.drawer_sub_category);
            category.findViewById(R.id.category).performClick();
            idle();
            // Categories are expected to have ids 1, 2 and 3 in list order, with cmodel following
            // the last tap.
            assertEquals(String.valueOf(i + 1), HomeActivity.cmodel.getId());
            assertEquals(SHOWN, subs[i].getVisibility());
            assertEquals(180f, category.findViewById(R.id.category_show).getRotation(), 0);
        }
        assertEquals("Apples", text(row(subs[0], 0), R.id.text));
        assertEquals("Mangoes", text(row(subs[0], 1), R.id.text));
        assertEquals(2, subs[0].getAdapter().getItemCount());
        assertEquals(3, subs[1].getAdapter().getItemCount());
        // The third category's list is shown, yet it has no adapter: the server has no
        // subcategories for it, and a failed answer sets nothing.
        assertNull(subs[2].getAdapter());

        View fruits = row(home, R.id.category_list, 0);
        // A second tap on the same category collapses only its own list and turns the arrow back
        // to 0.
        fruits.findViewById(R.id.category).performClick();
        idle();
        assertEquals(GONE, subs[0].getVisibility());
        assertEquals(0f, fruits.findViewById(R.id.category_show).getRotation(), 0);
    }

    @Test
    public void tapOnSubcategoryOpensItsProducts() {
        HomeActivity home = start(HomeActivity.class, null);
        View fruits = row(home, R.id.category_list, 0);
        fruits.findViewById(R.id.category).performClick();
        idle();
        // Set first, so the test can see the subcategory tap clear both of them while it marks
        // ProductFromDrawer.
        Constaints.HomeCategory = Constaints.ShopByStore = "set before";
        row(fruits.findViewById(R.id.drawer_sub_category), 1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopProductActivity.class.getName(), intent.getComponent().getClassName());
        // Position 1 of Fruits is Mangoes, whose id "12" goes as the "id" extra that
        // ShopProductActivity is opened with.
        assertEquals("12", intent.getStringExtra("id"));
        assertEquals("ProductFromDrawer", Constaints.ProductFromDrawer);
        assertEquals("", Constaints.HomeCategory + Constaints.ShopByStore);
    }

    @Test
    public void myOrdersShowEachStatus() {
        HomeActivity home = start(HomeActivity.class, null);
        View pending = row(home, R.id.orders, 0);
        // The fields are joined by single spaces, so a failure shows the whole row. total_savings
        // holds the wait message for the pending order and, below, the accepted order's delivery
        // date.
        assertEquals("GG1001 2026-12-01 10:15 Please wait while order accept! \u20b9240", text(pending, R.id.orderId) + " "
                + text(pending, R.id.order_date) + " " + text(pending, R.id.order_time) + " "
                + text(pending, R.id.total_savings) + " " + text(pending, R.id.payableAmount));
        // Across the four rows, Cancel shows for Pending and Accept, the cancelled marker only for
        // Cancelled, and red marks Pending and Cancelled.
        assertOrder(pending, "Pending", RED, SHOWN, GONE);
        assertEquals("2026-12-05", text(row(home, R.id.orders, 1), R.id.total_savings));
        assertOrder(row(home, R.id.orders, 1), "Accept", GREEN, SHOWN, GONE);
        assertOrder(row(home, R.id.orders, 2), "Delivered", GREEN, GONE, GONE);
        assertOrder(row(home, R.id.orders, 3), "Cancelled", RED, GONE, SHOWN);
    }

    /** On a short screen, scrolled back up: the row made last is off the screen when Cancel is tapped. */
    @Test
    @Config(qualifiers = "h470dp")
    public void cancelSendsTheSignedInUserAndReloadsOnlyOnSuccess() {
        // Lists user 8's orders, then switches to user 7 without a reload, so this cancel goes out
        // as user 7 for an order of user 8.
        signIn("8");
        HomeActivity home = start(HomeActivity.class, null);
        RecyclerView orders = home.findViewById(R.id.orders);
        // Down and back up, so row holders have been recycled and rebound before the tap.
        orders.scrollBy(0, 1000);
        orders.scrollBy(0, -1000);
        // Kept so that assertSame can show the refused cancel set no new adapter, meaning no
        // reload.
        RecyclerView.Adapter<?> shown = orders.getAdapter();
        signIn("7");
        confirm(home, row(orders, 0).findViewById(R.id.cancel));
        assertEquals("No such order of this user", ShadowToast.getTextOfLatestToast());
        assertSame(shown, orders.getAdapter());

        signIn("8");
        // As the owner again, the server marks the order Cancelled, and row 0 shows that only
        // after the list is loaded again.
        confirm(home, row(orders, 0).findViewById(R.id.cancel));
        assertEquals("Order cancelled", ShadowToast.getTextOfLatestToast());
        assertOrder(row(orders, 0), "Cancelled", RED, GONE, SHOWN);
    }

    @Test
    public void orderShowsItsItemsWithRefundOnlyForPurchaseOfDeliveredOrder() {
        // Row 2 is the delivered order.
        OrderFullViewActivity detail = openOrder(2);
        assertEquals("GG1003", MyOrderFragment.orderModel.getOrderId());
        View apple = row(detail, R.id.order_detail, 0);
        // The join adds one space, so the other two of the three between the prices come from the
        // price or cut-price text.
        assertEquals("Apple Shimla, 1 kg \u20b9120   \u20b9150 Quantity:- 2", text(apple, R.id.name) + " "
                + text(apple, R.id.title) + " " + text(apple, R.id.price) + " " + text(apple, R.id.cutprice) + " "
                + text(apple, R.id.qty));
        TextView cut = apple.findViewById(R.id.cutprice);
        // Masks out just the strike-through bit, as the paint can carry other flags too.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, cut.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertNotNull(((ImageView) apple.findViewById(R.id.image)).getDrawable());
        assertStatus(apple, R.id.deliver_date, "Purchase", GREEN);
        // The refund controls show only for a Purchase item of a delivered order; the Return item
        // here and the Purchase item of the accepted order below both hide them.
        assertEquals(SHOWN, apple.findViewById(R.id.share_cancel).getVisibility());

        View mango = row(detail, R.id.order_detail, 1);
        assertStatus(mango, R.id.deliver_date, "Return", RED);
        assertEquals(GONE, mango.findViewById(R.id.share_cancel).getVisibility());

        View accepted = row(openOrder(1), R.id.order_detail, 0);
        assertStatus(accepted, R.id.deliver_date, "Purchase", GREEN);
        assertEquals(GONE, accepted.findViewById(R.id.share_cancel).getVisibility());
    }

    @Test
    public void refundSendsTheCartIdAndShowsTheAnswer() {
        // As user 8, whose order in row 1 has the onion as its first item.
        signIn("8");
        OrderFullViewActivity detail = openOrder(1);
        View onion = row(detail, R.id.order_detail, 0);
        // The toast shows the answer's "msg". Per the server, "Refund requested" means the
        // request's title was "Refund", sent with the item's cart id.
        confirm(detail, onion.findViewById(R.id.refund));
        assertEquals("Refund requested", ShadowToast.getTextOfLatestToast());
        // The item's status is now the refund's title rather than Purchase, so the server refuses
        // the return.
        confirm(detail, onion.findViewById(R.id.Return));
        assertEquals("Only a purchased item of a delivered order can be refunded or returned", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnItemImagePagesItsProductImages() {
        OrderFullViewActivity detail = openOrder(2);
        // Row 1 is the mango item checked in the test above.
        row(detail, R.id.order_detail, 1).findViewById(R.id.image).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("102", intent.getStringExtra("id"));
        ProductDetailActivity product = start(ProductDetailActivity.class, intent);
        // One page for each image URL the server lists for that product, here 3.
        assertEquals(3, ((ViewPager) product.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
