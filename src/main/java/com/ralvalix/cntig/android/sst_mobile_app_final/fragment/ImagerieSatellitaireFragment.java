/*
 * Fetches a list of catalogue entries through the Retrofit ApiInterface and shows them in a
 * vertical RecyclerView inside a SwipeRefreshLayout. onCreateView wires the views and the refresh
 * listener, then calls loadData. loadData checks connectivity, shows a spinner dialog and enqueues
 * an asynchronous request keyed by the static theme id. The callbacks run later and share the
 * progress field with loadData, and each of their branches dismisses the dialog held there.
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
import android.widget.Button;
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
 * Lists the catalogue for the theme currently stored in NavigationDrawerFragment.idImagerie,
 * loading it once when the view is created and again on every swipe-to-refresh.
 */
public class ImagerieSatellitaireFragment extends Fragment  {

    public Button mBtnDemande ;
    public Button _mBtnFiche;

    CatalogueAdapter adapter ;
    private LinearLayoutManager layoutManager;
    ProgressDialog progress;
    private SwipeRefreshLayout refresh;

    private RecyclerView recyclerView;
    /**
     * Built once, when the fragment instance is created, and reused for every load.
     */
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

    /**
     * The failure callback appends the throwable's text to this prefix.
     */
    private String INFO = "Impossible de se connecter: " ;
    private String NO_INFO = "Il n'y a pas de donnée actuellement pour ce thème";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=  inflater.inflate(R.layout.fragment_imagerie_satellitaire,container, false);
//      Chargement du layout
        _mBtnFiche= (Button) view.findViewById(R.id.btnFiche);
        mBtnDemande = (Button) view.findViewById(R.id.btnDemande);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view)  ;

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
                // Runs right after the request is enqueued, so the swipe indicator hides at once
                // and the progress dialog alone shows that the request is pending; with no network
                // it hides after the toast.
                refresh.setRefreshing(false);
            }
        });

        // Runs on every view creation, so each time the view is rebuilt the list is fetched again.
        loadData();
        return view;
    }

    private void loadData() {
        // Without a network, no dialog is shown and no request is sent; only a toast appears.
        if ( !Utilitaire.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(), "Pas de connexion", Toast.LENGTH_LONG).show() ;
        }else {
            // 1. affichage progress dialog
            progress = new ProgressDialog(getActivity());
            progress.setMessage("Patientez...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.show();

            // The theme id is read when the call is built, so each load uses whatever value the
            // static field holds at that moment.
            Call<List<ResponseCatalogue>> call = apiService.getResultatCatalogue(NavigationDrawerFragment.idImagerie);

            call.enqueue(new Callback<List<ResponseCatalogue>>() {
                @Override
                public void onResponse(Call<List<ResponseCatalogue>> call, Response<List<ResponseCatalogue>> response) {
                    try {
                        // True only for HTTP 2xx codes; any other status goes to the else branch,
                        // not to onFailure.
                        if ( response.isSuccessful() ){
                            final List<ResponseCatalogue> catalogue = response.body();
                            // An empty list keeps whatever adapter the list already had; the list
                            // is still made visible below, and a toast says that the theme has
                            // no data.
                            if ( catalogue.size() !=0 ){
                                // A non-empty result replaces the previous adapter with a new one
                                // holding this list.
                                recyclerView.setAdapter( new CatalogueAdapter(catalogue, R.layout.catalogue_card, getActivity()));
                            } else if (isAdded()) {
                                Toast.makeText(getContext(), NO_INFO, Toast.LENGTH_LONG).show();
                            }

                            recyclerView.setVisibility(View.VISIBLE);
                            progress.dismiss();

                        } else {
                            progress.dismiss();
                            Toast.makeText(getContext(),"Aucun résultat rétourné",Toast.LENGTH_LONG).show() ;
                        }
                    }catch ( Exception e ){
                        // A null body makes catalogue.size() throw, which lands here; the dialog
                        // is closed and no message is shown.
                        progress.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<List<ResponseCatalogue>> call, Throwable t) {
                    progress.dismiss();
                    // The response can arrive after the fragment is detached, when getContext() is
                    // null, so the toast is shown only while it is still added.
                    if (isAdded())
                        Toast.makeText(getContext(), INFO + t.toString(), Toast.LENGTH_LONG).show();
                    // Logged whether or not the toast was shown.
                    Log.e("Catalogue", t.toString() + "");
                }
            });
        }

    }


}
