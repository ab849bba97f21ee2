/*
 * Builds the start screen: it inflates the layout, installs the layout's toolbar as the action
 * bar, then gives the ViewPager a two-page fragment adapter whose pages and tab titles are picked
 * by position.
 */
package net.prirenia.baitsforfishing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The start screen: plant baits (Tab1) and animal baits (Tab2) as two pages with tab titles.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen has its fragment
        // resumed, and neighbouring pages stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives Tab2, and getCount limits positions to 0 and 1.
                return position == 0 ? new Tab1() : new Tab2();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.plant_baits : R.string.animal_baits);
            }
        });
    }
}
