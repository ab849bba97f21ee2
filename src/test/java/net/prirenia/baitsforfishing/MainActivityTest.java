/*
 * Robolectric tests check MainActivity's pager and the lists on its two pages. JUnit makes a new
 * instance for each test, so the field initializers give every test a freshly set-up activity. The
 * tests check page count, titles and order, the row count and contents of each list, and, through
 * assertOpened, that tapping a row starts BiteInfoActivity with the matching bite number.
 */
package net.prirenia.baitsforfishing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * pager and names read from activity, so these fields must stay declared after it.
     */
    private final ViewPager pager = activity.findViewById(R.id.viewPager);
    private final String[] names = activity.getResources().getStringArray(R.array.biteName);

    @Test
    public void startShowsPlantAndAnimalPagesWithPlantsFirst() {
        PagerAdapter adapter = pager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals(activity.getString(R.string.plant_baits), adapter.getPageTitle(0));
        assertEquals(activity.getString(R.string.animal_baits), adapter.getPageTitle(1));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Tab1.class, adapter.instantiateItem(pager, 0).getClass());
    }

    @Test
    public void plantsListShowsEntriesUpTo13AndOpensTheTappedOne() {
        ListView list = activity.findViewById(R.id.plantsListView);
        // Fourteen rows cover positions 0 to 13, and row 13 shows names[13], so plant positions
        // equal bite numbers.
        assertEquals(14, list.getCount());
        View row = list.getAdapter().getView(13, null, list);
        TextView name = row.findViewById(R.id.biteNameTextView);
        ImageView logo = row.findViewById(R.id.biteLogoImageView);
        assertEquals(names[13], name.getText().toString());
        assertEquals(R.drawable.logo_plant, shadowOf(logo.getDrawable()).getCreatedFromResId());

        list.performItemClick(null, 13, 13);
        assertOpened(13);
    }

    @Test
    public void animalListsShowTheirRangesAtFullHeightAndOpenTheTappedEntry() {
        pager.setCurrentItem(1);
        // After switching to page 1, the main looper is idled so the pager can create and lay out
        // the second fragment before its lists are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        int[] lists = {R.id.animals1ListView, R.id.animals2ListView, R.id.animals3ListView, R.id.animals4ListView};
        // Together with the 14 plant rows, these give numbers 0 to 30: 14–17, 18–26, 27–28 and
        // 29–30. Position 1 of the third list is therefore 28.
        int[] rows = {4, 9, 2, 2};
        for (int i = 0; i < lists.length; i++) {
            ListView list = activity.findViewById(lists[i]);
            assertEquals(rows[i], list.getCount());
            // If the last visible position equals count minus one, every row is laid out and none
            // is cut off.
            assertEquals(rows[i] - 1, list.getLastVisiblePosition());
        }
        ListView third = activity.findViewById(R.id.animals3ListView);
        third.performItemClick(null, 1, 1);
        assertOpened(28);
    }

    private void assertOpened(int biteNumber) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BiteInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes the check fail when the bite-number extra is missing.
        assertEquals(biteNumber, intent.getIntExtra(IConst.BITE_NUMBER, -1));
    }
}
