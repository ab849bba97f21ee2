/*
 * Robolectric tests drive BiteInfoActivity with intents carrying IConst.BITE_NUMBER and check the
 * title, name, logo and HTML description shown for that entry. They also check that horizontal
 * flings step between entries, that the step survives recreation, which flings request the swipe
 * interstitial, and how the share and up menu items behave. The helpers start the activity, read
 * the shown name, dispatch a synthetic fling, and read and clear the private swipe-ad field by
 * reflection.
 */
package net.prirenia.baitsforfishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BiteInfoActivityTest {

    /**
     * Entry i of this array is the expected name for bite number i.
     */
    private final String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.biteName);

    private static ActivityController<BiteInfoActivity> start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), BiteInfoActivity.class);
        // setup() takes the activity through create, start and resume, so views and the options
        // menu exist before the test inspects them.
        return Robolectric.buildActivity(BiteInfoActivity.class, intent).setup();
    }

    private static BiteInfoActivity open(int biteNumber) {
        return start(new Intent().putExtra(IConst.BITE_NUMBER, biteNumber)).get();
    }

    private static String shown(BiteInfoActivity activity) {
        return ((TextView) activity.findViewById(R.id.nameTextView)).getText().toString();
    }

    /** A fling of dx, dy pixels within 100 ms on the detail screen's ScrollView. */
    private static void fling(BiteInfoActivity activity, float dx, float dy) {
        View view = activity.findViewById(R.id.biteScrollView);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 400, 0));
        // The halfway move at 50 ms gives the gesture detector a velocity, so the 100 ms UP ends a
        // fling rather than a slow drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 400 + dx / 2, 400 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 400 + dx, 400 + dy, 0));
    }

    /** The ad unit of the swipe interstitial requested since the last call, or null. */
    private static String takeSwipeAdUnit(BiteInfoActivity activity) throws Exception {
        Field field = BiteInfoActivity.class.getDeclaredField("mInterstitialAdSwipe");
        field.setAccessible(true);
        Object ad = field.get(activity);
        // Clearing the field after reading it means the next call sees a non-null ad only if the
        // activity has created a new interstitial since then.
        field.set(activity, null);
        if (ad == null) {
            return null;
        }
        Field unit = InterstitialAd.class.getDeclaredField("adUnitId");
        unit.setAccessible(true);
        return (String) unit.get(ad);
    }

    @Test
    public void showsTheEntryOfTheIntentRenderedFromHtml() {
        // Entry 20 is used because its description holds a bold tag, as asserted below.
        BiteInfoActivity activity = open(20);
        TypedArray logos = activity.getResources().obtainTypedArray(R.array.biteLogoOriginalSize);
        String html = activity.getResources().getStringArray(R.array.biteDescription)[20];
        TextView description = activity.findViewById(R.id.descriptionTextView);
        ImageView logo = activity.findViewById(R.id.logoImageView);

        assertEquals(names[20], activity.getTitle().toString());
        assertEquals(names[20], shown(activity));
        assertEquals(logos.getResourceId(20, 0), shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertTrue(html.contains("<b>"));
        assertEquals(Html.fromHtml(html).toString(), description.getText().toString());
        // No angle bracket may remain, so the tags are interpreted rather than shown as text.
        assertFalse(description.getText().toString().contains("<"));
    }

    @Test
    public void showsTheFirstEntryWithoutTheExtra() {
        assertEquals(names[0], shown(start(new Intent()).get()));
    }

    @Test
    public void rotationKeepsTheEntrySwipedTo() {
        ActivityController<BiteInfoActivity> controller = start(new Intent().putExtra(IConst.BITE_NUMBER, 5));
        fling(controller.get(), -300, 0);
        // Recreation must keep entry 6, the one reached by the fling, and not fall back to the
        // intent's 5.
        controller.recreate();
        assertEquals(names[6], shown(controller.get()));
    }

    @Test
    public void flingsStepWithinTheEntriesAndRequestEverySwipeAdOnChange2And5() throws Exception {
        BiteInfoActivity activity = open(0);
        // A rightward fling on the first entry cannot step below index 0.
        fling(activity, 300, 0);
        assertEquals(names[0], shown(activity));
        // Here dy of 500 outweighs dx of -300, so the gesture counts as vertical and the entry
        // stays put.
        fling(activity, -300, 500);
        assertEquals(names[0], shown(activity));

        // Leftward flings from entry 0 reach entries 1 to 5. The ADS_ADMOB_2 interstitial is
        // requested only on the 2nd and 5th change, and takeSwipeAdUnit reports null after the
        // others.
        for (int change = 1; change <= 5; change++) {
            fling(activity, -300, 0);
            assertEquals(names[change], shown(activity));
            assertEquals(change == 2 || change == 5 ? IConst.ADS_ADMOB_2 : null, takeSwipeAdUnit(activity));
        }
        fling(activity, 300, 0);
        assertEquals(names[4], shown(activity));

        BiteInfoActivity last = open(30);
        // From entry 30 a leftward fling does not advance, while the rightward fling below goes
        // back to 29.
        fling(last, -300, 0);
        assertEquals(names[30], shown(last));
        fling(last, 300, 0);
        assertEquals(names[29], shown(last));
    }

    @Test
    public void shareSendsTheFixedTextThroughAChooser() {
        BiteInfoActivity activity = open(3);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_item_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_method), chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the fixed share_text resource whichever entry is open, and it is
        // wrapped as EXTRA_INTENT inside a chooser titled share_method.
        assertEquals(activity.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void upFinishesTheScreen() {
        BiteInfoActivity activity = open(3);
        // Tapping home, the up arrow, must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
