/*
 * Shows a titled list of search sort choices and reports a changed pick to a listener. Display
 * texts are reloaded from resources on each construction, while the value array is loaded once and
 * then shared by every instance through a static field. A per-instance selectedPosition, starting
 * at 0, drives which row the inner adapter marks and also filters taps. Only a tap on a different
 * row updates it, notifies the listener with that row's text and value, and closes the dialog.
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

public class SearchSortDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Row icons by position: the first row gets the popular icon, the second the recent one.
     */
    private static int[] sSortOrderIconIds = { R.drawable.ic_sort_popular, R.drawable.ic_sort_recent };

    public interface OnSearchSortOrderClickListener {

        public void onSearchSortOrderClick(SearchSortDialog dialog, String sortOrder, String value);
    }

    /**
     * Loaded only by the first instance constructed and reused afterwards, because the null check
     * skips every later load.
     */
    private static String[] sortOrderValues;

    /**
     * Static like the values, but overwritten by every constructor call, so the latest instance's
     * texts are the ones all instances read in onItemClick.
     */
    private static String[] sortOrderTexts;

    private final OnSearchSortOrderClickListener mListener;

    /**
     * Starts at 0 for each new dialog, so the first row counts as current until a different row is
     * tapped.
     */
    private int selectedPosition;

    public SearchSortDialog(Context context, OnSearchSortOrderClickListener listener) {

        // Theme 0 leaves the choice of theme to Dialog's default for the context.
        this(context, 0, listener);

    }

    public SearchSortDialog(Context context, int theme, OnSearchSortOrderClickListener listener) {

        super(context, theme);

        // The layout provides its own title view
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setContentView comes after requestWindowFeature, because window features must be
        // requested before content is added.
        setContentView(R.layout.sort_dialog);

        Resources res = context.getResources();

        if (sortOrderValues == null) {
            sortOrderValues = res.getStringArray(R.array.sort_by_values);
        }

        sortOrderTexts = res.getStringArray(R.array.sort_by_search);

        // A transparent window background lets the layout's own background replace the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView title = (TextView) findViewById(android.R.id.title);
        title.setText(R.string.ic_dialog_sort);

        ListView list = (ListView) findViewById(android.R.id.list);
        list.setAdapter(new SortByAdapter(context, sortOrderTexts));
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

            // Rows are inflated anew on every call, and convertView is ignored.
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_icon_text, null);
            TextView tv = (TextView) view.findViewById(R.id.SortTextView);
            ImageView iv = (ImageView) view.findViewById(R.id.SortIconImageView);
            iv.setBackgroundResource(sSortOrderIconIds[position]);
            tv.setText(sortStrings[position]);
            // The first row is marked while selectedPosition is 0. Other rows are marked only when
            // they match selectedPosition, and unmatched rows keep the layout's own visibility.
            if (position == 0 && selectedPosition == 0) {
                selectedPosition = position;
                view.findViewById(R.id.sort_selected).setVisibility(View.VISIBLE);
            }
            else if (position == selectedPosition)
                view.findViewById(R.id.sort_selected).setVisibility(View.VISIBLE);

            return view;
        }
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // Taps on the current row are ignored and keep the dialog open. Example: on a new dialog
        // selectedPosition is 0, so tapping row 1 sets it to 1, sends sortOrderTexts[1] as
        // sortOrder and sortOrderValues[1] as value, then dismisses. The dialog closes whether or
        // not a listener was given.
        if (position != selectedPosition) {
            selectedPosition = position;
            if (mListener != null) {
                String sortOrder = sortOrderValues[position];
                String sortTextString = sortOrderTexts[position];
                mListener.onSearchSortOrderClick(this, sortTextString, sortOrder);
            }
            this.dismiss();
        }

    }

}
