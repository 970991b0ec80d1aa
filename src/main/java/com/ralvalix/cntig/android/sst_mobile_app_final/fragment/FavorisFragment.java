/*
 * Lists the user's saved favourites from the local Database in a vertical RecyclerView, using
 * FavorisAdapter and the favoris_card layout. onCreateView creates the database helper and calls
 * loadDataList, and the swipe listener calls it again. loadDataList reads synchronously and counts
 * the rows. Only when there is at least one row does it attach a layout manager and a fresh
 * adapter holding every row. Otherwise it shows a toast.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.FavorisAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.R;
import com.ralvalix.cntig.android.sst_mobile_app_final.database.Database;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Favoris;

import java.util.List;

public class FavorisFragment extends Fragment {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private ImageView btn_anim;
    private int flag = 0;

    public Button mBtnResultatDemande;

    Database mDatabase;

    private SwipeRefreshLayout refresh;
    ProgressDialog progress;
    private String INFO = "Impossible de se connecter: ";
    private String NO_INFO = "Il n\'y a pas de donnée actuellement pour ce thème";


    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favoris, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);

        // The RecyclerView's own size does not depend on its rows, so it can skip relaying itself
        // out when the adapter changes.
        recyclerView.setHasFixedSize(true);

        // One helper for each created view, built with this fragment's context. Every later load
        // uses it.
        mDatabase = new Database(getContext());

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDataList();
                // loadDataList returns only after the list has been rebuilt, so the indicator is
                // cleared once the reload is done.
                refresh.setRefreshing(false);
            }
        });

        loadDataList();
        return view;
    }

    private void loadDataList() {
        // The dialog is shown and dismissed within this same synchronous call, because the
        // database read does not wait on a callback.
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Patientez...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.show();

        try {
            // For example, 3 saved favourites give a new adapter with all 3 rows. A count of 0
            // keeps the previous adapter and only shows a toast.
            if (mDatabase.getFavorisCount()>0){
                // The pool and layout manager are set on every non-empty load, here and not in
                // onCreateView. Until the first favourite exists, the list has no layout manager.
                recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                List<Favoris> favoris = mDatabase.getAllFavoris();
                recyclerView.setAdapter(new FavorisAdapter(favoris, R.layout.favoris_card, getActivity()));
                recyclerView.setVisibility(View.VISIBLE);

                progress.dismiss();
            }
            else {
                progress.dismiss();
                Toast.makeText(getContext(), "Aucun résultat rétourné", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

        }
    }
}
