/*
 * Backs a list of voice commands, each row an icon and a description. The constructor resolves
 * every description string and icon drawable once, keyed by command, and stores rows as (command,
 * description) pairs in HashMap iteration order, so positions do not follow the caller's insertion
 * order. getView and getDropDownView share one row builder, and getPosition maps a command back to
 * its row.
 */
package ai.edward.assistant.ui.voicerecognition;

import ai.edward.assistant.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicSelectorAdapter extends BaseAdapter {

    // Collection of (string, string) tuples to populate text views with.
    private final List<Pair<String, String>> mItems;
    /**
     * Row layout inflated for every row; it must contain views with ids icon_view and text_view,
     * since createItemView uses both without a null check.
     */
    private final int mResource;
    private final LayoutInflater mInflater;
    /**
     * Command to drawable; a command with no entry gets a null drawable, which leaves the row
     * without an icon.
     */
    private HashMap<String, Drawable> mIconsMap;

    public BasicSelectorAdapter(
            Context context,
            int resource,
            HashMap<String, Integer> itemsMap,
            HashMap<String, Integer> iconsMap) {

        mInflater = LayoutInflater.from(context);
        mResource = resource;
        mItems = new ArrayList<>();

        // The strings are resourceIDs currently.
        for (Map.Entry<String, Integer> item : itemsMap.entrySet()) {
            String voiceCommand = item.getKey();
            Integer descriptionResourceId = item.getValue();

            // getString throws Resources.NotFoundException for an id that does not resolve, which
            // fails construction.
            mItems.add(new Pair<>(voiceCommand, context.getResources()
                    .getString(descriptionResourceId)));
        }

        mIconsMap = new HashMap<>();
        for (Map.Entry<String, Integer> icon : iconsMap.entrySet()) {
            mIconsMap.put(icon.getKey(), ContextCompat.getDrawable(context, icon.getValue()));
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, with attachToRoot false so the adapter returns
        // it unattached and the parent adds it.
        final View view = mInflater.inflate(mResource, parent, false);

        ImageView icon = view.findViewById(R.id.icon_view);
        TextView selectorItemTextView = view.findViewById(R.id.text_view);

        Pair<String, String> item = mItems.get(position);
        icon.setImageDrawable(mIconsMap.get(item.first));
        selectorItemTextView.setText(item.second);

        return view;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Pair<String, String> getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Linear scan returning the first row whose command equals the argument, or -1 when none
     * matches, which includes a null argument.
     */
    public int getPosition(String voiceCommand) {
        for (int index = 0; index < mItems.size(); index++) {
            if (mItems.get(index).first != null
                    && mItems.get(index).first.equals(voiceCommand)) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
