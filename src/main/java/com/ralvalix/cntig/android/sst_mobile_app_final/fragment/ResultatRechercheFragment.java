/*
 * Shows the results of a keyword search as a list of cards. onCreateView sets up the list and
 * pull-to-refresh, then calls loadDataList. loadDataList sends the text of the static
 * MainActivity.motCles to the server, but only when that field is not null. It reads the field
 * each time it builds a call, so a refresh sends the current keywords. A status-200 answer whose
 * data collection holds entries gets a new ResultatAdapter. Unlike the catalogue screens, this one
 * makes no network check and shows no spinner.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.ResultatAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.MainActivity;
import com.ralvalix.cntig.android.sst_mobile_app_final.R;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ResponseResult;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiClient;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultatRechercheFragment extends Fragment {

    private RecyclerView recyclerView;
    private ResultatAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refresh;
    public Button mBtnResultatDemande;
    ProgressDialog progress;
    private ImageView btn_anim;

    private int flag=0 ;

    /**
     * Service implementation of ApiInterface, obtained once per fragment instance and reused by
     * every load.
     */
    ApiInterface apiService =
            ApiClient.getClient().create(ApiInterface.class);
    private String INFO = "Impossible de se connecter: ";
    private String NO_INFO = "Il n'y a pas de donnée actuellement pour ce thème";

    /**
     * A public no-argument constructor lets the framework recreate the fragment; setup is done in
     * onCreateView.
     */
    public ResultatRechercheFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_resultat_recherche, container, false);
        mBtnResultatDemande =(Button)view.findViewById(R.id.btnResultatDemande);

        //Initialisation des variables
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refresh = (SwipeRefreshLayout)view.findViewById(R.id.swipeContainer);

        // Declares the list's size independent of its content and gives it a pool of recycled
        // views of its own.
        recyclerView.setHasFixedSize(true);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));


        //Initialisation du swipeReframreshLayout
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDataList();
                // loadDataList only enqueues the request, so the swipe indicator is cleared as
                // soon as the call is sent, not when the answer arrives.
                refresh.setRefreshing(false);
            }
        });

        //Premier appel de la méthode loadData();
        loadDataList();


        return view;
    }


    private void loadDataList(){

            // When no keywords are set, no request goes out; on first display this leaves the list
            // with no adapter and no message.
            if(MainActivity.motCles!=null) {
                // The keywords are sent as the string form of motCles, taken when the call is
                // built.
                Call<ResponseResult> call = apiService.getResultatsMotsCles(MainActivity.motCles.toString());

                call.enqueue(new Callback<ResponseResult>() {

                    @Override
                    public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {

                        // Any exception thrown while reading the answer or filling the list is
                        // caught below and ends the handler without any message.
                        try{

                            // Only status 200 fills the list; any other code, even another 2xx
                            // such as 204, takes the toast branch.
                            if(response.code()==200){

                                ResponseResult resultat = response.body();
                                // The layout manager is replaced before the size check, so an
                                // empty data collection still gets a fresh vertical manager but
                                // keeps the earlier adapter and shows no toast.
                                layoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(layoutManager);

                                if(resultat.getDataCollection().size()!=0){

                                    recyclerView.setAdapter(new ResultatAdapter(resultat, R.layout.resultat_card, getActivity()));
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }else {

                                Toast.makeText(getContext(), "Aucun résultat rétourné", Toast.LENGTH_LONG).show();
                            }
                        }catch (Exception e){
                                }
                    }

                    // Network or conversion failures reach here, and the toast joins the INFO
                    // prefix with the exception's class name and message.
                    @Override
                    public void onFailure(Call<ResponseResult> call, Throwable t) {
                        // Each keystroke replaces this fragment; one replaced before its answer
                        // came has no context left for a toast.
                        if (isAdded())
                            Toast.makeText(getContext(), INFO + t.toString(), Toast.LENGTH_LONG).show();
                    }
                });
            }else{
                // The dialog is never created in this fragment
                if(progress!=null) {
                    progress.dismiss();
                }
            }
    }

}
