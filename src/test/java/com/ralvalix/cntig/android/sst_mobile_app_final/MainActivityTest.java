package com.ralvalix.cntig.android.sst_mobile_app_final;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startsOnTheHomeScreen() {
        MainActivity main = startApp();

        assertEquals("Accueil", main.getSupportActionBar().getTitle());
        assertTrue(((DrawerLayout) main.findViewById(R.id.main_layout)).isDrawerOpen(Gravity.LEFT));
        ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.navigation_drawer);
        assertEquals(4, menu.getExpandableListAdapter().getGroupCount());
        assertEquals("Favoris", menu.getExpandableListAdapter().getGroup(3));
        assertEquals(View.VISIBLE, ((FloatingActionButton) main.findViewById(R.id.fab)).getVisibility());
    }
}
