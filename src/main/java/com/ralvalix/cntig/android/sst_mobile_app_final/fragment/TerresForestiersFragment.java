/*
 * Fetches one theme's catalogue and shows it as cards. onCreateView prepares the list and
 * pull-to-refresh and then calls loadData. loadData checks the network, shows a spinner and
 * requests the catalogue for the theme id. The answer replaces the adapter when it holds entries.
 * An empty list, a non-2xx status or a failure each close the spinner and, while the fragment is
 * attached, show a toast.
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
 * Lists catalogue entries for the theme currently held in NavigationDrawerFragment.idForestiere.
 */
public class TerresForestiersFragment extends Fragment {

    private RecyclerView recyclerView;
    CatalogueAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refresh;
    ProgressDialog progress;

    /**
     * Service implementation of ApiInterface, obtained once per fragment instance and reused by
     * every load.
     */
    ApiInterface apiService =
            ApiClient.getClient().create(ApiInterface.class);
    private String INFO = "Impossible de se connecter: ";
    private String NO_INFO = "Il n'y a pas de donnée actuellement pour ce thème";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_terres_forestiers, container, false);

        //Initialisation des variables
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refresh = (SwipeRefreshLayout)view.findViewById(R.id.swipeContainer);

        // Declares the list's size independent of its content and gives it a pool of recycled
        // views of its own.
        recyclerView.setHasFixedSize(true);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The host must be an AppCompatActivity, or this cast throws ClassCastException and the
        // view is never created.
        AppCompatActivity activity=(AppCompatActivity)getActivity();
        activity.getSupportActionBar();

        //Initialisation du swipeReframreshLayout
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                // loadData only enqueues the request, so the swipe indicator is cleared at once
                // and the progress dialog covers the wait.
                refresh.setRefreshing(false);
            }
        });

        //Premier appel de la méthode loadData();
        loadData();
        return view;
    }

    private void loadData(){
        //Verifier la Connexion internet
        if(!Utilitaire.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(), "Pas de connexion", Toast.LENGTH_LONG).show();
        }
        else {
            //PROGRESS DIALOG
            progress  = new ProgressDialog(getActivity());
            progress.setMessage("Patientez...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.show();
            // idForestiere is read when the call is built, so a refresh sends its current value.
            Call<List<ResponseCatalogue>> call = apiService.getResultatCatalogue(NavigationDrawerFragment.idForestiere);
            call.enqueue(new Callback<List<ResponseCatalogue>>() {

                @Override
                public void onResponse(Call<List<ResponseCatalogue>>call, Response<List<ResponseCatalogue>> response) {

                    // isSuccessful holds for codes 200 to 299; for example, a 404 or a 500 goes to
                    // the else branch.
                    if(response.isSuccessful()){

                        List<ResponseCatalogue> catalogue = response.body();
                        // An empty list keeps the previous adapter, with a toast that the theme has
                        // no data, but still shows the list and closes the spinner.
                        if(catalogue.size()!=0){
                            // Each returned entry becomes one card built from catalogue_card by a
                            // new adapter that replaces any earlier one.
                            recyclerView.setAdapter(new CatalogueAdapter(catalogue, R.layout.catalogue_card, getActivity()));
                        } else if (isAdded()) {
                            Toast.makeText(getContext(), NO_INFO, Toast.LENGTH_LONG).show();
                        }

                        recyclerView.setVisibility(View.VISIBLE);
                        progress.dismiss();
                    }else {

                        // On a non-2xx status the spinner is closed and a toast is shown.
                        progress.dismiss();
                        if (isAdded())
                            Toast.makeText(getContext(), "Aucun résultat rétourné", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<List<ResponseCatalogue>>call, Throwable t) {
                    // Network or conversion failures reach here: the spinner is closed, the toast
                    // joins the INFO prefix with the exception's class name and message, and the
                    // same text is written to the error log.
                    progress.dismiss();
                    if (isAdded())
                        Toast.makeText(getContext(), INFO + t.toString(), Toast.LENGTH_LONG).show();
                    Log.e("Terres forestières", "" + t.toString());
                }
            });
        }
    }
}
