/*
 * Shows the bite entries from index 14 on as four separate lists, each a fixed slice of the shared
 * logo and name arrays: 14–17, 18–26, 27–28 and 29–30. loadData fills each list in turn from one
 * pair of typed arrays, then stretches the list to the full height of its rows with
 * setListViewHeightBasedOnChildren. Each click handler adds its slice's first index to the row
 * position, so the detail screen receives an index into the full arrays. The slice starts in the
 * click handlers must match the loop starts in loadData.
 */
package net.prirenia.baitsforfishing;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Tab2 extends Fragment implements IConst {

    /**
     * One list per slice, in index order.
     */
    ListView animals1ListView;
    ListView animals2ListView;
    ListView animals3ListView;
    ListView animals4ListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab2, container, false);

        animals1ListView = view.findViewById(R.id.animals1ListView);
        animals2ListView = view.findViewById(R.id.animals2ListView);
        animals3ListView = view.findViewById(R.id.animals3ListView);
        animals4ListView = view.findViewById(R.id.animals4ListView);

        loadData();

        animals1ListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id)
            {
                // Slice 14–17, so row 2 becomes index 16.
                position += 14;
                Intent intent = new Intent(getContext(), BiteInfoActivity.class);
                intent.putExtra(BITE_NUMBER, position);
                startActivity(intent);
            }
        });

        animals2ListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id)
            {
                // Slice 18–26, so row 0 becomes 18 and row 8 becomes 26.
                position += 18;
                Intent intent = new Intent(getContext(), BiteInfoActivity.class);
                intent.putExtra(BITE_NUMBER, position);
                startActivity(intent);
            }
        });

        animals3ListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id)
            {
                // Slice 27–28.
                position += 27;
                Intent intent = new Intent(getContext(), BiteInfoActivity.class);
                intent.putExtra(BITE_NUMBER, position);
                startActivity(intent);
            }
        });

        animals4ListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id)
            {
                // Slice 29–30.
                position += 29;
                Intent intent = new Intent(getContext(), BiteInfoActivity.class);
                intent.putExtra(BITE_NUMBER, position);
                startActivity(intent);
            }
        });

        return view;
    }

    private void loadData() {

        TypedArray logos = getResources().obtainTypedArray(R.array.biteLogoSmallSize);
        TypedArray names = getResources().obtainTypedArray(R.array.biteName);

        ArrayList<Map<String, Object>> data = new ArrayList<>();
        Map<String, Object> m;
        // This is an exclusive upper bound. With n starting at 14 it gives four rows, indices 14
        // to 17.
        int numberLines = 18;

        for (int n = 14; n < numberLines; n++) {
            m = new HashMap<>();
            m.put(BITE_LOGO, logos.getResourceId(n, 0));
            m.put(BITE_NAME, names.getString(n));
            data.add(m);
        }

        String[] from = {BITE_LOGO, BITE_NAME};
        int[] to = {R.id.biteLogoImageView, R.id.biteNameTextView};
        SimpleAdapter sAdapter = new SimpleAdapter(getContext(), data, R.layout.list_item_bite, from, to);
        animals1ListView.setAdapter(sAdapter);
        // Called right after setAdapter because the height is computed from the adapter's rows.
        setListViewHeightBasedOnChildren(animals1ListView);

        // A fresh list is needed because the first adapter still holds the previous one.
        data = new ArrayList<>();
        // Nine rows, indices 18 to 26.
        numberLines = 27;

        for (int n = 18; n < numberLines; n++) {
            m = new HashMap<>();
            m.put(BITE_LOGO, logos.getResourceId(n, 0));
            m.put(BITE_NAME, names.getString(n));
            data.add(m);
        }

        from = new String[]{BITE_LOGO, BITE_NAME};
        to = new int[]{R.id.biteLogoImageView, R.id.biteNameTextView};
        sAdapter = new SimpleAdapter(getContext(), data, R.layout.list_item_bite, from, to);
        animals2ListView.setAdapter(sAdapter);
        setListViewHeightBasedOnChildren(animals2ListView);

        data = new ArrayList<>();
        // Two rows, indices 27 and 28.
        numberLines = 29;

        for (int n = 27; n < numberLines; n++) {
            m = new HashMap<>();
            m.put(BITE_LOGO, logos.getResourceId(n, 0));
            m.put(BITE_NAME, names.getString(n));
            data.add(m);
        }

        from = new String[]{BITE_LOGO, BITE_NAME};
        to = new int[]{R.id.biteLogoImageView, R.id.biteNameTextView};
        sAdapter = new SimpleAdapter(getContext(), data, R.layout.list_item_bite, from, to);
        animals3ListView.setAdapter(sAdapter);
        setListViewHeightBasedOnChildren(animals3ListView);

        data = new ArrayList<>();
        // Two rows, indices 29 and 30.
        numberLines = 31;

        for (int n = 29; n < numberLines; n++) {
            m = new HashMap<>();
            m.put(BITE_LOGO, logos.getResourceId(n, 0));
            m.put(BITE_NAME, names.getString(n));
            data.add(m);
        }

        from = new String[]{BITE_LOGO, BITE_NAME};
        to = new int[]{R.id.biteLogoImageView, R.id.biteNameTextView};
        sAdapter = new SimpleAdapter(getContext(), data, R.layout.list_item_bite, from, to);
        animals4ListView.setAdapter(sAdapter);
        setListViewHeightBasedOnChildren(animals4ListView);
        // Recycled only after all four slices are read, since every loop uses the same two arrays.
        logos.recycle();
        names.recycle();

    }

    /**
     * Sets the list's layout height to the sum of its rows' measured heights plus its dividers, so
     * it displays every row at once. It does nothing if no adapter is set.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // The width spec is UNSPECIFIED, so rows are measured without a width limit.
        int viewWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);

        int height = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous row back as convertView lets the adapter rebind one view for
            // every row instead of inflating a new one each time.
            view = listAdapter.getView(i, view, listView);
            // Only the first row needs params set, because with SimpleAdapter the later iterations
            // get the same view object back, which keeps them.
            if (i == 0) {
                view.setLayoutParams(
                        new ViewGroup.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A height spec of 0 is UNSPECIFIED mode, so each row reports its natural height.
            view.measure(viewWidth, 0);
            height += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows have one divider fewer than their count. For example, nine rows of 60 px with a 2
        // px divider give 540 + 16 = 556 px.
        params.height = height + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        // requestLayout makes the new height take effect on the next layout pass.
        listView.requestLayout();
    }

}
