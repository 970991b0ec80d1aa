/*
 * Shows the results of an advanced search as a scrolling list of cards. onCreateView sets up the
 * list and the pull-to-refresh gesture, then calls loadData. loadData checks the network, shows a
 * waiting spinner and sends the eight search criteria held in static fields of
 * RechercheAvanceFragment to the server. Those fields are read each time a call is built, so they
 * must be set before this fragment is shown, and a refresh sends their current values. The
 * asynchronous answer either installs a new adapter or leaves the old one in place and shows a
 * toast.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.RechercheAvanceAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.R;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ReponseRechercheAvance;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiClient;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiInterface;
import com.ralvalix.cntig.android.sst_mobile_app_final.utilities.Utilitaire;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultatRechercheAvanceFragment extends Fragment {

    private RecyclerView recyclerView;
    private RechercheAvanceAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refresh;
    ProgressDialog progress;

    private int flag=0 ;

    /**
     * Service implementation of ApiInterface, obtained once when the fragment instance is created
     * and reused by every load.
     */
    ApiInterface apiService =
            ApiClient.getClient().create(ApiInterface.class);
    private String INFO = "Impossible de se connecter: ";
    private String NO_INFO = "Il n'y a pas de donnée actuellement pour ce thème";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so all
     * setup happens in onCreateView.
     */
    public ResultatRechercheAvanceFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_resultat_recherche_avance, container, false);

        //Initialisation des variables
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refresh = (SwipeRefreshLayout)view.findViewById(R.id.swipeContainer);

        // Declares that adding or removing cards does not change the list's own size, which lets
        // the RecyclerView skip a full re-layout.
        recyclerView.setHasFixedSize(true);
        // A fresh pool, so recycled card views are not shared with any other list.
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));


        //Initialisation du swipeReframreshLayout
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                // loadData only enqueues the request and returns at once, so the swipe indicator
                // is cleared right away and the progress dialog covers the wait.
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

            // The criteria go out in this fixed order: theme, sub-themes, type, start date, end
            // date, region, departments, sub-prefecture.
            Call<List<ReponseRechercheAvance>> call = apiService.getDonneeRechercheAvance(
                    RechercheAvanceFragment.valTheme,
                    RechercheAvanceFragment.valSousThemes,
                    RechercheAvanceFragment.valType,
                    RechercheAvanceFragment.mDateDebut,
                    RechercheAvanceFragment.mDateFin,
                    RechercheAvanceFragment.valRegion,
                    RechercheAvanceFragment.valDepartements,
                    RechercheAvanceFragment.valSousPrefecture
                    );
            call.enqueue(new Callback<List<ReponseRechercheAvance>>() {

                @Override
                public void onResponse(Call<List<ReponseRechercheAvance>>call, Response<List<ReponseRechercheAvance>> response) {

                    // On a non-2xx status the spinner is closed and the list keeps what it showed
                    // before. A fragment that the user left before the answer came has no context
                    // left for a toast.
                    if(!response.isSuccessful()){
                        progress.dismiss();
                        if (isAdded())
                            Toast.makeText(getContext(), "Aucun résultat rétourné", Toast.LENGTH_LONG).show();
                    }
                    else {
                        List<ReponseRechercheAvance> listResultat = response.body();
                        // A 2xx answer with an empty list closes the spinner and shows the
                        // no-result toast, leaving the previous adapter in place.
                        if(listResultat.size()==0){
                            progress.dismiss();
                            if (isAdded())
                                Toast.makeText(getContext(), "Aucun résultat rétourné", Toast.LENGTH_LONG).show();
                        }
                        else {
                            // For example, three returned items become three cards built from
                            // resultat_card by a new adapter that replaces any earlier one, under
                            // a fresh vertical layout manager.
                            layoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(new RechercheAvanceAdapter(listResultat, R.layout.resultat_card, getActivity()));
                            recyclerView.setVisibility(View.VISIBLE);
                            progress.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<ReponseRechercheAvance>>call, Throwable t) {
                    // Transport or conversion failures land here, and the toast shows the
                    // exception's class name and message after the failure prefix.
                    progress.dismiss();
                    if (isAdded())
                        Toast.makeText(getContext(), "FAILURE : " + t.toString(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
