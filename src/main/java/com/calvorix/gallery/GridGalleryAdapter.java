/*
 * Binds the filter catalogue's labels and thumbnails to grid cells, one per index, inflating a
 * cell layout only when no recycled view is given and keeping its text and image views in a tag
 * holder.
 */
package com.calvorix.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvorix.R;
import com.calvorix.filter.FilterList;

import java.util.ArrayList;

public class GridGalleryAdapter extends BaseAdapter  {
	
	private Context context;
    /**
     * Shares the FilterList lists by reference, so the count follows their current size.
     */
    private ArrayList<Integer> thumbIds = FilterList.thumbIds;
    private ArrayList<Integer> labelIds = FilterList.labelIds;

    public GridGalleryAdapter(Context c) {
        context = c;

    }

    public int getCount() {
        return thumbIds.size();
    }

    public Object getItem(int position) {
        // The item is the position itself, boxed as an Integer.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView title;
        ImageView image;
    }

    public View getView(int position, View view, ViewGroup parent) {
    	
        View v = view;
        ViewHolder holder;
        
        if (view == null) {  // if it's not recycled, initialize
        	LayoutInflater inflater = LayoutInflater.from(this.context);
        	v = inflater.inflate(R.layout.grid_gallery, parent, false);
        	holder = new ViewHolder();
        	holder.image = v.findViewById(R.id.image);
        	holder.title = v.findViewById(R.id.text);
        	v.setTag(holder);
        }else{
        	// A recycled view is expected to carry the ViewHolder attached when it was inflated.
        	holder = (ViewHolder) v.getTag();
        }
        
        // Each position indexes both lists, so labelIds must be at least as long as thumbIds or
        // this throws.
        holder.title.setText(context.getString(labelIds.get(position)));
        holder.image.setImageResource(thumbIds.get(position));
        
        return v;
    }

}
