/*
 * Builds a list of the first 14 bite entries, each a small logo plus a name, from the shared
 * resource arrays, and opens the detail screen for the tapped entry.
 */
package net.prirenia.baitsforfishing;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Tab1 extends Fragment implements IConst {

    ListView bitesListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab1, container, false);

        bitesListView = view.findViewById(R.id.plantsListView);
        loadData();

        bitesListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id)
            {
                Intent intent = new Intent(getContext(), BiteInfoActivity.class);
                // The list starts at array index 0, so the row position is already the array index
                // to pass on.
                intent.putExtra(BITE_NUMBER, position);
                startActivity(intent);
            }
        });

        return view;
    }

    private void loadData() {
        ArrayList<Map<String, Object>> data = new ArrayList<>();
        Map<String, Object> m;
        // The rows cover indices 0 to 13. Tab2 lists the entries from 14 on.
        int numberLines = 14;
        TypedArray logos = getResources().obtainTypedArray(R.array.biteLogoSmallSize);
        TypedArray names = getResources().obtainTypedArray(R.array.biteName);
        for (int n = 0; n < numberLines; n++) {
            m = new HashMap<>();
            m.put(BITE_LOGO, logos.getResourceId(n, 0));
            m.put(BITE_NAME, names.getString(n));
            data.add(m);
        }
        // The arrays can be recycled now because the maps hold the extracted int ids and strings,
        // not the arrays.
        logos.recycle();
        names.recycle();

        String[] from = {BITE_LOGO, BITE_NAME};
        int[] to = {R.id.biteLogoImageView, R.id.biteNameTextView};
        // SimpleAdapter pairs from and to by position: the BITE_LOGO int becomes the image
        // resource of biteLogoImageView, and BITE_NAME becomes the text of biteNameTextView.
        SimpleAdapter sAdapter = new SimpleAdapter(getContext(), data, R.layout.list_item_bite, from, to);

        bitesListView.setAdapter(sAdapter);
    }

}
