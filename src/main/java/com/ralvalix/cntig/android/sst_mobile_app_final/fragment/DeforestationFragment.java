/*
 * Loads the catalogue for the deforestation theme id through the REST API and lists it as
 * catalogue_card rows via CatalogueAdapter. onCreateView configures a vertical RecyclerView and
 * starts loadData, and swipe-to-refresh calls loadData again. loadData checks the network, shows a
 * spinner and queues an asynchronous Retrofit call. The callbacks set a new adapter or show a
 * toast and always dismiss the dialog stored in the progress field. Toasts from the callbacks are
 * guarded with isAdded, because the fragment may be gone by the time the answer arrives.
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
 * Lists the catalogue for the theme id in NavigationDrawerFragment.idDeforestation. A
 * swipe-to-refresh loads it again.
 */
public class DeforestationFragment extends Fragment {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refresh;
    CatalogueAdapter adapter;
    ProgressDialog progress;
    /**
     * Created once for each fragment instance, at construction, and shared by every load of this
     * screen.
     */
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    private String INFO = "Impossible de se connecter: ";
    private String NO_INFO = "Il n\'y a pas de donnée actuellement pour ce thème";

    /**
     * A no-argument constructor is needed because the framework re-instantiates fragments through
     * it.
     */
    public DeforestationFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_deforestation, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);

        // Row changes never resize the RecyclerView itself, so it can skip relaying itself out on
        // adapter updates.
        recyclerView.setHasFixedSize(true);

        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        // Set once here, before any data arrives. Loads replace only the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar();
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                // Runs right after the call is queued, not after the answer. The spinner dialog is
                // what stays up until the callbacks run.
                refresh.setRefreshing(false);
            }
        });

        // The first request goes out while the view is being built.
        loadData();

        return view;
    }

    private void loadData() {
        // No network means a toast and nothing else. There is no dialog, no call, and the current
        // rows are kept.
        if(!Utilitaire.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(),"Pas de connexion", Toast.LENGTH_LONG).show();
        }
        else {
            // Each call creates and shows a new dialog, which is dismissed by the answer or
            // the failure.
            progress = new ProgressDialog(getActivity());
            progress.setMessage("Patientez...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.show();

            // idDeforestation is read at call time, so a change to it takes effect on the next
            // refresh.
            Call<List<ResponseCatalogue>> call = apiService.getResultatCatalogue(NavigationDrawerFragment.idDeforestation);
            call.enqueue(new Callback<List<ResponseCatalogue>>() {
                @Override
                public void onResponse(Call<List<ResponseCatalogue>> call, Response<List<ResponseCatalogue>> response) {
                    // A status outside 200 to 299, such as 500, goes to the else branch. The
                    // dialog closes, the old rows stay and a toast reports that nothing was
                    // returned.
                    if(response.isSuccessful()) {
                        List<ResponseCatalogue> catalogue = response.body();
                        // An empty result keeps the previous adapter, so rows from an earlier load
                        // remain, and a toast says that the theme has no data.
                        if (catalogue.size() != 0) {
                            recyclerView.setAdapter(new CatalogueAdapter(catalogue, R.layout.catalogue_card, getActivity()));
                        } else if (isAdded()) {
                            Toast.makeText(getContext(), NO_INFO, Toast.LENGTH_LONG).show();
                        }
                        // Made visible after every successful answer, even an empty one.
                        recyclerView.setVisibility(View.VISIBLE);
                        progress.dismiss();
                    }else{
                        progress.dismiss();
                        if (isAdded())
                            Toast.makeText(getContext(), "Aucun résultat rétourné", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<List<ResponseCatalogue>> call, Throwable t) {
                    // Dismissed before the isAdded check, so the spinner closes even if the
                    // fragment is detached.
                    progress.dismiss();
                    if (isAdded())
                        Toast.makeText(getContext(), INFO + t.toString(), Toast.LENGTH_LONG).show();
                    // Logged under the same tag used by the other theme fragments, whether or not
                    // a toast was shown.
                    Log.e("Terres forestières", "" +
                            t.toString());
                }
            });
        }
    }
}
