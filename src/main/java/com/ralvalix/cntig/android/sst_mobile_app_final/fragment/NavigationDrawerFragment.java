/*
 * Shows the drawer's expandable menu and carries out its clicks. The host activity must implement
 * NavigationDrawerCallbacks, and it must call setUp before any click, because show() closes the
 * drawer through the fields that setUp fills. A click on group 0 only expands the catalogue.
 * Groups 1 to 3 each build their screen. A click on a category goes through selectTheme, which
 * reads the theme's ID from MainActivity.mDatabase and writes it and the label into the static
 * fields. Every path then ends in show(): it resets the list markers, swaps conteneur_principal,
 * sets the title, closes the drawer and notifies the activity.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.ExpandableListAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.FavorisAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.Feed;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.RechercheAvanceAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.ResultatAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.MainActivity;
import com.ralvalix.cntig.android.sst_mobile_app_final.R;

/**
 * The drawer's menu. A category of the catalogue stores its theme ID (idImagerie to
 * idDeforestation) and its name (ThemeImagerie to themeDeforestation, the others cleared) for the
 * theme fragments and CatalogueAdapter, then shows its fragment; the other entries show their
 * screen.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * These are shared statics. Each one is written only when its category is picked and is never
     * cleared here, so an ID from an earlier pick stays readable.
     */
    public static Integer idImagerie, idForestiere, idCultivees, idGramineens, idHumides, idEtabHumains,
            idAutresTerres, idDeforestation;
    /**
     * After each call to selectTheme, exactly one of these names is non-null: the name of the
     * category just picked.
     */
    public static String ThemeImagerie, ThemeForestiere, ThemeCultivees, ThemeGramineens, themeHumides,
            themeEtabHumains, themeAutresTerres, themeDeforestation;

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement
        // NavigationDrawerCallbacks.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to be called, which is how the home button reaches the
        // drawer toggle.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ExpandableListView list = (ExpandableListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        list.setAdapter(new ExpandableListAdapter(getActivity()));
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (groupPosition == 0) {
                    // Returning false lets ExpandableListView expand or collapse the catalogue by
                    // default.
                    return false;
                }
                // Position 1 opens the advanced search, position 2 the information screen, and any
                // other position the favourites.
                Fragment screen = groupPosition == 1 ? new RechercheAvanceFragment()
                        : groupPosition == 2 ? new DetailsInfosFragment() : new FavorisFragment();
                show(groupPosition, screen, ExpandableListAdapter.ENTRIES[groupPosition]);
                // Returning true consumes the click, so these groups never try to expand.
                return true;
            }
        });
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition is not used, since only group 0 has children.
                selectTheme(childPosition);
                return true;
            }
        });
        return list;
    }

    private void selectTheme(int position) {
        String label = ExpandableListAdapter.CATEGORIES[position];
        // The ID is read from the theme row stored under this label. The reference data must
        // already be in the database for this lookup.
        Integer id = MainActivity.mDatabase.getTheme(label).getID();
        // Every theme name is cleared before one is set, so the fragment and CatalogueAdapter find
        // only the current category. The IDs are not cleared.
        ThemeImagerie = ThemeForestiere = ThemeCultivees = ThemeGramineens = themeHumides = themeEtabHumains
                = themeAutresTerres = themeDeforestation = null;
        Fragment fragment;
        // Position 7 falls to the default branch. A higher position would already fail at the
        // CATEGORIES lookup above.
        switch (position) {
            case 0: idImagerie = id; ThemeImagerie = label; fragment = new ImagerieSatellitaireFragment(); break;
            case 1: idForestiere = id; ThemeForestiere = label; fragment = new TerresForestiersFragment(); break;
            case 2: idCultivees = id; ThemeCultivees = label; fragment = new TerresCultivesFragment(); break;
            case 3: idGramineens = id; ThemeGramineens = label; fragment = new TerresGramineensFragment(); break;
            case 4: idHumides = id; themeHumides = label; fragment = new TerresHumidesFragment(); break;
            case 5: idEtabHumains = id; themeEtabHumains = label; fragment = new EtablissementsHumainsFragment(); break;
            case 6: idAutresTerres = id; themeAutresTerres = label; fragment = new AutresTerresFragment(); break;
            default: idDeforestation = id; themeDeforestation = label; fragment = new DeforestationFragment(); break;
        }
        // The catalogue's group position, 0, is what gets reported to the activity.
        show(0, fragment, label);
    }

    private void show(int position, Fragment fragment, String title) {
        // Runs before the new screen is attached, so it never sees the markers of the list that
        // was shown before.
        clearSources();
        // commit() is asynchronous: the fragment is swapped when the main looper next runs its
        // transactions.
        getFragmentManager().beginTransaction().replace(R.id.conteneur_principal, fragment).commit();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        // Uses the views stored by setUp, so a click before setUp would fail with a
        // NullPointerException.
        mDrawerLayout.closeDrawer(mFragmentContainerView);
        mCallbacks.onNavigationDrawerItemSelected(position);
    }

    /**
     * Forgets which list the last clicked item came from, so that the detail sheet, the request
     * screen and the session read the list shown next.
     */
    public static void clearSources() {
        // Each marker is set back to 0, the value that means no click came from that list.
        RechercheAvanceAdapter.isRechercheAvance = 0;
        ResultatAdapter.isRechercheMotsCle = 0;
        Feed.isFeed = 0;
        FavorisAdapter.isFavoris = 0;
    }

    /**
     * fragmentId is the activity's view that holds this drawer. The toggle invalidates the options
     * menu each time the drawer opens or closes, so the activity rebuilds its menu for the new
     * state.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Makes the action bar indicator match the drawer's current state.
        mDrawerToggle.syncState();
    }

    public boolean isDrawerOpen() {
        // Returns false before setUp has run.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle is asked first, so the home button opens or closes the drawer. Anything else
        // falls back to the default handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
