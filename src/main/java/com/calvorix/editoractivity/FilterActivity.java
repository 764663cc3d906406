/*
 * Shows a grid of filter presets under the session image and previews whichever one is tapped. A
 * grid position is used directly as an index into FilterList.filters, so the adapter's order must
 * follow that list.
 */
package com.calvorix.editoractivity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calvorix.R;
import com.calvorix.filter.FilterList;
import com.calvorix.gallery.GridGalleryAdapter;

/**
 * Filters screen: a grid of FilterList's presets; tapping one previews it.
 */
public class FilterActivity extends EditingActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEditingView(R.layout.filter);
        GridView gallery = findViewById(R.id.gallery);
        gallery.setAdapter(new GridGalleryAdapter(this));
        gallery.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing is kept here; a tapped preset is only previewed until OK is pressed.
        preview(FilterList.filters.get(position));
    }
}
