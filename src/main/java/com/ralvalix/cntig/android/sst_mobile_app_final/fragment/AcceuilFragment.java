/*
 * Fetches a list of catalogue results over the REST API and shows it in a vertical RecyclerView,
 * using the Feed adapter and the resultat_card layout. onCreateView sets up the views and calls
 * loadData right away, and each swipe-to-refresh calls it again. loadData checks the network,
 * shows a spinner dialog and queues an asynchronous Retrofit call. The call's callbacks swap in a
 * new adapter or show a toast, and they close the dialog. The progress field links loadData to
 * those callbacks, which dismiss whichever dialog the field holds when they run.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.fragment;

import android.annotation.SuppressLint;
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

import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.Feed;
import com.ralvalix.cntig.android.sst_mobile_app_final.R;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ResponseCatalogue;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiClient;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiInterface;
import com.ralvalix.cntig.android.sst_mobile_app_final.utilities.Utilitaire;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcceuilFragment extends Fragment {


    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private int flag = 0;

    private SwipeRefreshLayout refresh;
    ProgressDialog progress;
    /**
     * Built once for each fragment instance, when the object is constructed, from the client that
     * ApiClient returns. Every load and refresh reuses it.
     */
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    private String INFO = "Impossible de se connecter: ";
    private String NO_INFO = "Il n\'y a pas de donnée actuellement pour ce thème";


    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_acceuil, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip laying
        // itself out again when rows change.
        recyclerView.setHasFixedSize(true);

        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        // Vertical and not reversed, so rows run top to bottom in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar();
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                // The swipe indicator is cleared at once, not when the answer arrives. During the
                // wait, the ProgressDialog shown by loadData is the only sign of progress.
                refresh.setRefreshing(false);
            }
        });

        // The first load starts while the view is being built, so the dialog appears as soon as
        // the screen opens.
        loadData();

        return view;
    }


    private void loadData() {
        // With no network there is no request and no dialog, only a toast. The list keeps whatever
        // it showed before.
        if(!Utilitaire.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(),"Pas de connexion", Toast.LENGTH_LONG).show();
        }
        else {
            progress = new ProgressDialog(getActivity());
            progress.setMessage("Patientez...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.show();
            // Unlike the theme fragments, which read their id from NavigationDrawerFragment, this
            // screen always requests the fixed id 1028.
            Call<List<ResponseCatalogue>> call = apiService.getResultatCatalogue(1028);
            call.enqueue(new Callback<List<ResponseCatalogue>>() {
                @Override
                public void onResponse(Call<List<ResponseCatalogue>> call, Response<List<ResponseCatalogue>> response) {
                    // Any exception raised while binding the result is caught and dropped, so the
                    // screen keeps its previous state; only the spinner is closed.
                    try {
                        if(response.isSuccessful()) {
                            List<ResponseCatalogue> catalogue = response.body();
                            // An empty list leaves the current adapter in place (none on the first
                            // load) and shows no message. A null body throws on size() and ends up
                            // in the catch below.
                            if (catalogue.size() != 0) {
                                recyclerView.setAdapter(new Feed(catalogue, R.layout.resultat_card, getActivity()));
                            }
                            // Made visible on every successful answer, whether or not it held
                            // rows.
                            recyclerView.setVisibility(View.VISIBLE);
                            progress.dismiss();
                        }else{
                            progress.dismiss();
                            Toast.makeText(getContext(), "Aucun résultat rétourné", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        progress.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<List<ResponseCatalogue>> call, Throwable t) {
                    // Dismissed first, so the spinner closes even when no toast can be shown.
                    progress.dismiss();
                    // A fragment that the user left before the answer came has no context left
                    // for a toast.
                    if (isAdded())
                        Toast.makeText(getContext(), INFO + t.toString(), Toast.LENGTH_LONG).show();
                    // Logged whether or not the fragment is still attached.
                    Log.e("Catalogue", "" +
                            t.toString());
                }
            });
        }
    }

}
