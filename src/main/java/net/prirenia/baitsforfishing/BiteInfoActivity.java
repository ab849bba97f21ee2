/*
 * Shows one bite entry at full size, picked by an index into three parallel resource arrays of
 * logos, names and HTML descriptions, and lets the user step to the previous or next entry by
 * horizontal swipes on the scroll view. The index comes from the launching intent, or from saved
 * state after recreation, and every change goes through loadData, which rebinds the image, title,
 * name and description. The arrays stay open from onCreate until onDestroy because swipe handling
 * keeps reading them. Interstitial ads are requested on some article changes and on some exits,
 * and the toolbar offers back navigation and a share action.
 */
package net.prirenia.baitsforfishing;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GestureDetectorCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class BiteInfoActivity extends AppCompatActivity implements IConst {

    /**
     * Bundle key for the current index; it is kept apart from the intent extra so that state saved
     * before recreation wins over the starting index.
     */
    private static final String KEY_BITE_NUMBER = "bite_number";
    /**
     * A fling counts only if it moves more than 130 px horizontally at over 130 px/s and drifts no
     * more than 400 px vertically.
     */
    private static final int SWIPE_MIN_DISTANCE = 130;
    private static final int SWIPE_MAX_DISTANCE = 400;
    private static final int SWIPE_MIN_VELOCITY = 130;

    /**
     * Parallel arrays indexed by biteNumber; name.length() also sets how far a swipe can go.
     */
    TypedArray images;
    TypedArray name;
    TypedArray description;

    ImageView logoImageView;
    TextView nameTextView;
    TextView descriptionTextView;
    /**
     * Counts the articles shown here, starting at 1 for the first one, so the swipe ad is
     * requested at counts 3, 6, 9 and so on: on the second change, then on every third.
     */
    private int numberOfChangeArticles = 1;
    private InterstitialAd mInterstitialAdExit;
    private InterstitialAd mInterstitialAdSwipe;

    ScrollView mScrollView;

    private ShareActionProvider mShareActionProvider;

    int biteNumber;
    private GestureDetectorCompat lSwipeDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bite_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Внедрение кнопки возврата
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Восстановить состояние после ротации экрана
        if (savedInstanceState != null) {
            biteNumber = savedInstanceState.getInt(KEY_BITE_NUMBER, 0);
        } else {
            Intent intent = getIntent();
            // A missing extra falls back to index 0, the first entry.
            biteNumber = intent.getIntExtra(BITE_NUMBER, 0);
        }

        // Найти текстовое поле
        logoImageView = findViewById(R.id.logoImageView);
        nameTextView = findViewById(R.id.nameTextView);
        descriptionTextView = findViewById(R.id.descriptionTextView);

        // These must be obtained before loadData below, which reads all three at biteNumber.
        images = getResources().obtainTypedArray(R.array.biteLogoOriginalSize);
        name = getResources().obtainTypedArray(R.array.biteName);
        description = getResources().obtainTypedArray(R.array.biteDescription);

        loadData();

        // Eсли соотношение свайпа больше минимального SWIPE_MIN_DISTANCE пикселей на скорости свыше SWIPE_MIN_VELOCITY пикселей в секунду
        lSwipeDetector = new GestureDetectorCompat(this, new MyGestureListener());

        mScrollView = findViewById(R.id.biteScrollView);
        // The detector's result is returned, so any event it leaves unconsumed is still handled by
        // the ScrollView itself.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return lSwipeDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public void onDestroy()   {
        super.onDestroy();
        // Recycled only here, because onFling reads these arrays for as long as the activity
        // lives.
        images.recycle();
        name.recycle();
        description.recycle();

        Random random = new Random();
        // nextInt(3) gives 0, 1 or 2, so an exit ad is requested on about one exit in three;
        // destroys caused by rotation request none.
        int adsID = random.nextInt(3);
        if (adsID == 1 && !isChangingConfigurations()) {
            loadFullScreenAdsInExitTime();
        }
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Reporting the down event as consumed keeps the scroll view as the touch target, so the
         * rest of the gesture, and with it onFling, reaches the detector.
         */
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // Не учитывать, если вертикальное смещение больше SWIPE_MAX_DISTANCE
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_DISTANCE) return false;
                // The finger moved right. For example, going from x=100 to x=300 is 200 px, more
                // than 130, so the previous entry is shown. At index 0 nothing changes.
                if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
                    if (biteNumber > 0) {
                        biteNumber--;
                        loadData();
                        numberOfChangeArticles++;

                        // With the counter starting at 1, the second change brings it to 3 and
                        // requests an ad.
                        if (numberOfChangeArticles % 3 == 0) {
                            loadFullScreenAdsInSwipeTime();
                        }
                    }
                } else if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
                    // The finger moved left, so the next entry is shown unless the current one is
                    // already the last index, name.length() - 1.
                    if (biteNumber < name.length() - 1) {
                        biteNumber++;
                        loadData();
                        numberOfChangeArticles++;

                        if (numberOfChangeArticles % 3 == 0) {
                            loadFullScreenAdsInSwipeTime();
                        }
                    }
                }
            } catch (Exception e) {
                // не следует делать ничего
            }
            // Returning false leaves the fling to the ScrollView's own handling as well.
            return false;
        }
    }

    private void loadData() {
        // Resource id 0 is the fallback when an entry has no image reference. The title and the
        // name view show the same string.
        logoImageView.setImageResource(images.getResourceId(biteNumber, 0));
        setTitle(name.getString(biteNumber));

        nameTextView.setText(name.getString(biteNumber));
        // Descriptions are stored as HTML markup and are rendered into styled text here.
        descriptionTextView.setText(Html.fromHtml(description.getString(biteNumber)));
    }

    private void loadFullScreenAdsInExitTime() {
        // The screen is already destroyed, so the ad must not hold on to it.
        mInterstitialAdExit = new InterstitialAd(getApplicationContext());
        mInterstitialAdExit.setAdUnitId(ADS_ADMOB_1);
        mInterstitialAdExit.loadAd(new AdRequest.Builder().build());
        // The ad is shown from the load callback rather than right away, because loadAd only
        // starts an asynchronous request.
        mInterstitialAdExit.setAdListener(new AdListener() {
            public void onAdLoaded() {
                mInterstitialAdExit.show();
            }
        });
    }

    private void loadFullScreenAdsInSwipeTime() {
        // The activity itself is the context here because it is still live when a swipe triggers
        // this.
        mInterstitialAdSwipe = new InterstitialAd(this);
        mInterstitialAdSwipe.setAdUnitId(ADS_ADMOB_2);
        mInterstitialAdSwipe.loadAd(new AdRequest.Builder().build());
        mInterstitialAdSwipe.setAdListener(new AdListener() {
            public void onAdLoaded() {
                mInterstitialAdSwipe.show();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the current index, which may differ from the intent extra after swipes, so
        // recreation resumes on the same entry.
        savedInstanceState.putInt(KEY_BITE_NUMBER, biteNumber);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bite_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The Up arrow closes this screen and returns to the one that launched it.
            finish();
        }

        if (id == R.id.menu_item_share) {
            // The shared text is the fixed share_text string, not the current entry.
            String message = getResources().getString(R.string.share_text);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.setType("text/plain");
            // createChooser makes the system show the app picker every time instead of a
            // remembered default.
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_method)));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
