/*
 * Shows a titled list of general sort choices, marks the one whose value equals a caller-supplied
 * current value, and reports a different pick to a listener. The constructor loads parallel
 * resource arrays of string values and display texts. The inner adapter holds the value array for
 * matching, while it takes each label from the outer dialog's text array at the same position. A
 * tap compares the row's value with the current value, and only a change notifies the listener,
 * with the value first and then the text, and closes the dialog.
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

public class SortDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Four icons indexed by row position, in the order popular, recent, random, viewed.
     */
    private static int[] sSortOrderIconIds = { R.drawable.ic_sort_popular, R.drawable.ic_sort_recent,
            R.drawable.ic_sort_random, R.drawable.ic_sort_viewed };

    public interface OnSortOrderClickListener {

        public void onSortOrderClick(SortDialog dialog, String sortOrder, String value);
    }

    /**
     * Same order as mSortOrderTexts: index i holds the value whose label is mSortOrderTexts[i].
     */
    private final String[] mSortOrderValues;

    private final String[] mSortOrderTexts;

    private final OnSortOrderClickListener mListener;

    /**
     * The current choice is identified by value, not by index, and each row's value is compared
     * with it by equals.
     */
    private final String mSortValue;

    /**
     * @param context
     * @param listener
     * @param sortValue the currently selected sort value
     */
    public SortDialog(Context context, OnSortOrderClickListener listener, String sortValue) {

        super(context);

        mListener = listener;
        mSortValue = sortValue;

        // The layout provides its own title view
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setContentView comes after requestWindowFeature, because window features must be
        // requested before content is added.
        setContentView(R.layout.sort_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Resources res = context.getResources();

        mSortOrderValues = res.getStringArray(R.array.sort_by_values);
        mSortOrderTexts = res.getStringArray(R.array.sort_by);

        TextView title = (TextView) findViewById(android.R.id.title);
        title.setText(R.string.ic_dialog_sort);

        ListView list = (ListView) findViewById(android.R.id.list);
        // The adapter gets the value array for the selected mark; each row's label is its display
        // text.
        list.setAdapter(new SortByAdapter(context, mSortOrderValues, mSortValue));
        list.setOnItemClickListener(this);
        list.setDividerHeight(0);

    }

    class SortByAdapter extends BaseAdapter {
        private final String[] sortStrings;

        private final Context mContext;

        /**
         * Must be non-null, because getView calls equals on it for every row.
         */
        private final String mSelectedValue;

        SortByAdapter(Context context, String[] sortBys, String value) {
            sortStrings = sortBys;
            mContext = context;
            mSelectedValue = value;
        }

        public int getCount() {
            return sortStrings.length;
        }

        /**
         * Returns the row's value, not its visible label.
         */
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
            // The label comes from the outer dialog's text array, which must line up with the
            // value array position by position.
            tv.setText(mSortOrderTexts[position]);

            // Example: with a sortValue equal to mSortOrderValues[2], only the third row shows the
            // mark, and a value that matches no row leaves every row unmarked.
            if (mSelectedValue.equals(sortStrings[position]))
                view.findViewById(R.id.sort_selected).setVisibility(View.VISIBLE);
            else
                view.findViewById(R.id.sort_selected).setVisibility(View.INVISIBLE);
            return view;
        }
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // A tap on the row holding the current value does nothing and keeps the dialog open. For
        // any other row, the listener receives the value as sortOrder and the text as value, the
        // reverse of the argument order used by the other two sort dialogs.
        if (!mSortOrderValues[position].equals(mSortValue)) {
            if (mListener != null) {
                String sortOrder = mSortOrderValues[position];
                String sortTextString = mSortOrderTexts[position];
                mListener.onSortOrderClick(this, sortOrder, sortTextString);
            }
            this.dismiss();
        }

    }

}
