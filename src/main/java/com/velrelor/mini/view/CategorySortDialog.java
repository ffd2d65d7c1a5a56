/*
 * Shows a titled list of category sort choices and reports a changed pick to a listener. The
 * constructor loads parallel resource arrays of int values and display texts, and a
 * caller-supplied index marks the current choice. The inner adapter builds each row from the text
 * array, choosing its icon and its selected mark by position. A tap on another row passes that
 * row's text and value to the listener and closes the dialog.
 */
package com.velrelor.mini.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.albelio.backgroud.hd.R;

public class CategorySortDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Icons are matched to rows by position, so entry 0 goes with the first text in the
     * category_sort_by array.
     */
    private static final int[] sSortOrderIconIds = { R.drawable.ic_sort_popular, R.drawable.ic_sort_az };

    public interface OnCategorySortOrderClickListener {

        public void onCategorySortOrderClick(CategorySortDialog dialog, String sortOrder, int value);
    }

    /**
     * Parallel to mSortOrderTexts: the same index in each array describes one row.
     */
    private final int[] mSortOrderValues;

    private final String[] mSortOrderTexts;

    private final OnCategorySortOrderClickListener mListener;

    /**
     * Index of the row currently in effect; it decides which row shows the mark and is the one row
     * whose tap is ignored.
     */
    private final int categoriesSort;

    public CategorySortDialog(Context context, OnCategorySortOrderClickListener listener, int categoriesSort) {

        super(context);
        this.categoriesSort = categoriesSort;
        // The layout provides its own title view
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature must run before setContentView, because Android rejects window
        // features requested after content has been added.
        setContentView(R.layout.sort_dialog);

        Resources res = context.getResources();

        mSortOrderValues = res.getIntArray(R.array.category_sort_by_value);
        mSortOrderTexts = res.getStringArray(R.array.category_sort_by);

        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView title = (TextView) findViewById(android.R.id.title);
        title.setText(R.string.ic_dialog_sort);

        ListView list = (ListView) findViewById(android.R.id.list);
        list.setAdapter(new SortByAdapter(context, mSortOrderTexts));
        list.setOnItemClickListener(this);
        list.setDividerHeight(0);

        mListener = listener;

    }

    class SortByAdapter extends BaseAdapter {
        String[] sortStrings;
        Context mContext;

        SortByAdapter(Context context, String[] sortBys) {
            sortStrings = sortBys;
            mContext = context;
        }

        public int getCount() {
            return sortStrings.length;
        }

        public Object getItem(int position) {
            return sortStrings[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, and convertView is not reused.
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_icon_text, null);
            TextView tv = (TextView) view.findViewById(R.id.SortTextView);
            ImageView iv = (ImageView) view.findViewById(R.id.SortIconImageView);
            iv.setBackgroundResource(sSortOrderIconIds[position]);
            tv.setText(sortStrings[position]);
            // Exactly one row shows the mark when categoriesSort is within range; for example,
            // categoriesSort 1 marks the second row and hides the mark on the first.
            if (categoriesSort == position)
                view.findViewById(R.id.sort_selected).setVisibility(View.VISIBLE);
            else
                view.findViewById(R.id.sort_selected).setVisibility(View.INVISIBLE);
            return view;
        }
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // Tapping the current choice leaves the dialog open and notifies nobody. Otherwise the
        // listener, if set, gets the row's display text as sortOrder and its int value; for
        // example, position 1 yields mSortOrderTexts[1] and mSortOrderValues[1]. The dialog closes
        // even when there is no listener.
        if (position != categoriesSort) {
            if (mListener != null) {
                int sortOrderValue = mSortOrderValues[position];
                String sortTextString = mSortOrderTexts[position];
                mListener.onCategorySortOrderClick(this, sortTextString, sortOrderValue);
            }
            this.dismiss();
        }

    }

}
