/*
 * Builds the rows of the drawer's expandable menu from two fixed arrays. ENTRIES gives the four
 * group rows, and only group 0 has children: the eight CATEGORIES. A group row is inflated from
 * list_group and gets its label and the MainActivity.icon drawable at the same index. A child row
 * is inflated from list_item and gets its category label. Group and child IDs are their positions.
 * NavigationDrawerFragment reads both arrays by index to pick the screen, the theme and the title.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalix.cntig.android.sst_mobile_app_final.MainActivity;
import com.ralvalix.cntig.android.sst_mobile_app_final.R;
import com.ralvalix.cntig.android.sst_mobile_app_final.utilities.Utilitaire;

/**
 * The drawer's menu: the catalogue with its eight categories, the advanced search, the
 * information screen and the favourites, each with its icon from MainActivity.icon.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * The group position is the index here. NavigationDrawerFragment maps positions 1, 2 and 3 to
     * their screens, and MainActivity.icon is read at the same index, so it needs at least four
     * entries.
     */
    public static final String[] ENTRIES = {"Catalogue", "Recherche avancée", "Informations", "Favoris"};
    /**
     * The catalogue's children, in the order of NavigationDrawerFragment.idImagerie to
     * idDeforestation.
     */
    public static final String[] CATEGORIES = {
            Utilitaire.CAT_IMAGERIE,
            Utilitaire.CAT_TERRES_FORESTIERE,
            Utilitaire.CAT_TERRES_CULTIVEES,
            Utilitaire.CAT_TERRES_GRAMINEENES,
            Utilitaire.CAT_TERRES_HUMIDES,
            Utilitaire.CAT_ETABLISSEMENTS_HUMAINS,
            Utilitaire.CAT_AUTRES_TERRES,
            Utilitaire.CAT_DEFORESTATION};

    private Context context;

    public ExpandableListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return ENTRIES.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only the catalogue has children. Every other group reports none, so a click on it is
        // left to the group click listener.
        return groupPosition == 0 ? CATEGORIES.length : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return ENTRIES[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is not used, since group 0 is the only group with children.
        return CATEGORIES[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as IDs, which is why hasStableIds can return true while the arrays are
        // not changed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused as is. Text and icon are set on every call because it may
        // still show another group.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.lblListHeader)).setText(ENTRIES[groupPosition]);
        ((ImageView) convertView.findViewById(R.id.iconListHeader)).setImageResource(MainActivity.icon[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The root of list_item is cast to TextView below, so that layout must have a TextView as
        // its root.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        ((TextView) convertView).setText(CATEGORIES[childPosition]);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
