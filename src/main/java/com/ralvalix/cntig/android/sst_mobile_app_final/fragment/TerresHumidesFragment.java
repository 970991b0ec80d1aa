/*
 * Shows catalogue cards in a vertical RecyclerView with pull-to-refresh. onCreateView wires the
 * views and calls loadData. loadData checks connectivity, opens a spinner dialog and queues an
 * asynchronous Retrofit request. Its callbacks either swap in a new CatalogueAdapter, or show a
 * toast for an empty list, an unsuccessful HTTP status or a failure. Every callback branch closes
 * the dialog.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.CatalogueAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.R;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ResponseCatalogue;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiClient;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiInterface;
import com.ralvalix.cntig.android.sst_mobile_app_final.utilities.Utilitaire;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the catalogue entries for the theme in NavigationDrawerFragment.idHumides. The list is
 * fetched when the view is created and again on each swipe-to-refresh.
 */
public class TerresHumidesFragment extends Fragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refresh;
    private LinearLayoutManager layoutManager;

    CatalogueAdapter adapter;
    /**
     * Built once per fragment instance from the shared ApiClient; each loadData call creates a new
     * Call from it.
     */
    ApiInterface apiService =
            ApiClient.getClient().create(ApiInterface.class);

    /**
     * Assigned by loadData before the request is queued and dismissed in each callback branch, so
     * it must be set before enqueue runs.
     */
    ProgressDialog progress;

    /**
     * Prefix for the failure toast; the Throwable's text is appended to it.
     */
    private String INFO = "Impossible de se connecter: ";
    /**
     * Shown only when the server answers successfully with an empty list.
     */
    private String NO_INFO = "Il n'y a pas de donnée actuellement pour ce thème";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terres_humides, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        recyclerView.setHasFixedSize(true);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar();
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                // The swipe indicator is cleared at once because loadData only queues the request;
                // the dialog shows progress from then on.
                refresh.setRefreshing(false);
            }
        });

        // Initial load; the request is asynchronous, so its results arrive only after onCreateView
        // has returned.
        loadData();

        return view;
    }

    /**
     * Methode de chargement de données du catalogue de données
     */
    private void loadData(){
        // Offline: only a toast is shown and no dialog or request is created, so the list keeps
        // whatever it showed before.
        if (!Utilitaire.isNetworkAvailable(getActivity()))
            Toast.makeText(getActivity(), "Pas de connexion", Toast.LENGTH_LONG).show();
        else{
            progress = new ProgressDialog(getActivity());
            progress.setMessage("Patientez...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.show();

            // idHumides is read when the request is built, so the request uses its value at that
            // moment.
            Call<List<ResponseCatalogue>> call = apiService.getResultatCatalogue(NavigationDrawerFragment.idHumides);
            // enqueue runs the call off the main thread, and Retrofit on Android posts these
            // callbacks back to the main thread, so they can touch the views directly.
            call.enqueue(new Callback<List<ResponseCatalogue>>() {
                @Override
                public void onResponse(Call<List<ResponseCatalogue>> call, Response<List<ResponseCatalogue>> response) {
                    // isSuccessful means an HTTP status from 200 to 299; only then is the body
                    // converted into the list.
                    if (response.isSuccessful()){
                        List<ResponseCatalogue> catalogue = response.body();
                        // An empty list leaves the current adapter, or none, in place, but the
                        // list is still made visible; a toast says that the theme has no data.
                        if (catalogue.size() != 0){
                            // A new adapter replaces any previous one, so after a refresh only the
                            // latest entries are shown.
                            recyclerView.setAdapter(new CatalogueAdapter(catalogue, R.layout.catalogue_card, getActivity()));
                        } else if (isAdded()) {
                            Toast.makeText(getContext(), NO_INFO, Toast.LENGTH_LONG).show();
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        progress.dismiss();
                    }
                    else{
                        progress.dismiss();
                        // getContext() returns null once the fragment is detached, so the toast is
                        // skipped if the fragment is gone when the reply comes.
                        if (isAdded())
                            Toast.makeText(getContext(), "Aucun résultat rétourné", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<List<ResponseCatalogue>> call, Throwable t) {
                    // On a network or parsing failure the spinner is closed, the user told and the
                    // error logged.
                    progress.dismiss();
                    if (isAdded())
                        Toast.makeText(getContext(), INFO + t.toString(), Toast.LENGTH_LONG).show();
                    Log.e("Terres forestières", "" +t.toString());
                }
            });
        }
    }
}
