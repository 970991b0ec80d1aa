/*
 * Main screen of the app. On creation it opens the navigation drawer and shows the home fragment.
 * When the network is available, it enqueues requests for themes, sub-themes, types, regions,
 * departements and sous-prefectures, and writes each returned row into the local Database through
 * the static mDatabase. The floating button is wired to a SessionManager: it calls checkLogin
 * while the user is logged out and logoutUser once logged in. The search view stores the query in
 * the static motCles and swaps a results fragment into the main container. The six requests run
 * independently, so their responses and inserts can arrive in any order.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final;

import android.app.SearchManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.MyCustomPagerAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.database.Database;
import com.ralvalix.cntig.android.sst_mobile_app_final.fragment.AcceuilFragment;
import com.ralvalix.cntig.android.sst_mobile_app_final.fragment.NavigationDrawerFragment;
import com.ralvalix.cntig.android.sst_mobile_app_final.fragment.ResultatRechercheFragment;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Departements;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Regions;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.SousPrefectures;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.SousThemes;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Themes;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Types;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiClient;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiInterface;
import com.ralvalix.cntig.android.sst_mobile_app_final.utilities.Utilitaire;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends ActionBarActivity
		implements NavigationDrawerFragment.NavigationDrawerCallbacks {

	/**
	 * Number of favorites. It is copied from the database in onCreate only when that count is
	 * above zero, so with no favorites it keeps whatever value it already held in this process.
	 */
	public static int counter;
	/**
	 * Shared static handle, replaced with a fresh Database on each onCreate. The theme save task
	 * and every loader below write through it.
	 */
	public static Database mDatabase;
	public static List<Themes> mThemesMenu;
	ApiInterface apiService;
	private NavigationDrawerFragment mNavigationDrawerFragment;

	private CharSequence mTitle;
	private DrawerLayout mDrawerLayout;

	/**
	 * Last non-empty text from the search view, set just before the results fragment is shown.
	 */
	public static String motCles;
	private SearchView searchView;
	private Menu menu;
	public static int[] icon = new int[]{
			R.drawable.ic_catalogue,
			R.drawable.ic_search,
			R.drawable.ic_information,
			R.drawable.ic_favoris};
	FloatingActionButton fab;
	SessionManager session;
	/**
	 * After onCreate this is 1 when the user is logged out and 0 when logged in, because each
	 * branch below flips the value it was just given.
	 */
	public int flag = 0;

	MyCustomPagerAdapter myCustomPagerAdapter;
	ViewPager viewPager;
	int images[] = {
			R.drawable.mon_image,
			R.drawable.ic_acceuil1,
			R.drawable.ic_acceuil2,
			R.drawable.acceuil3,
			R.drawable.acceuil4
	};
	int currentPage = 0;
	Timer timer;
	final long DELAY_MS = 500;
	final long PERIOD_MS = 3000;

	/**
	 * Builds the Retrofit service at construction, so it already exists when onCreate starts the
	 * loaders.
	 */
	public MainActivity() {
		apiService = ApiClient.getClient().create(ApiInterface.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getSupportActionBar().setTitle("Accueil");
		// A new main screen starts with no list clicked, so no request names an earlier list's item.
		NavigationDrawerFragment.clearSources();
		// Must run before the favorites count and before loadData, since both go through
		// mDatabase.
		mDatabase = new Database(this);

		if (mDatabase.getFavorisCount() > 0) {
			counter = mDatabase.getFavorisCount();
		}

		fab = (FloatingActionButton) findViewById(R.id.fab);

		mNavigationDrawerFragment = (NavigationDrawerFragment)
				getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();
		// setUp gets the drawer fragment id and the layout. The same layout is then looked up
		// again and opened on the left, so the drawer is visible at start.
		mNavigationDrawerFragment.setUp(
				R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.main_layout));
		mDrawerLayout = (DrawerLayout) findViewById(R.id.main_layout);
		mDrawerLayout.openDrawer(Gravity.LEFT);

		// Only on a first start. After a recreation the fragment manager restores the fragment
		// already in the container, and the home fragment is not put back over it.
		if (savedInstanceState == null) {
			FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
			tx.replace(R.id.conteneur_principal, new AcceuilFragment());
			tx.commit();
		}
		// Built with the application context, which is why SessionManager's intents are started
		// with NEW_TASK.
		session = new SessionManager(getApplicationContext());
		loadData();

		if (session.isLoggedIn()) {
			flag = 1;
		} else {
			flag = 0;
		}
		// Logged out: the button opens the login / request flow; logged in: it logs out
		if (flag == 0) {
			fab.setVisibility(View.VISIBLE);
			// The flip here leaves flag holding the opposite of the login state once onCreate
			// ends.
			flag = 1;
			fab.setVisibility(View.VISIBLE);
			fab.setImageResource(R.drawable.ic_flat_login);
			fab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// checkLogin reads the login flag at click time. If the user logged in after
					// this screen was built, the click sends a request instead of opening the
					// login screen.
					session.checkLogin();
				}
			});

		} else {
			flag = 0;
			fab.setVisibility(View.VISIBLE);
			fab.setImageResource(R.drawable.ic_flat_logout);
			fab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clears every stored session value and opens the login screen.
					session.logoutUser();
				}
			});
		}
	}

	/**
	 * With network, all six requests are enqueued at once and nothing waits for any of them; each
	 * response inserts its own rows.
	 */
	private void loadData() {
		if (Utilitaire.isNetworkAvailable(getApplicationContext())) {
			loadThemes();
			loadSousThemes();
			loadTypes();
			loadRegions();
			loadDepartements();
			loadSousPrefectures();
		} else {
			getDataFromDatabase();
		}
	}

	private void getDataFromDatabase() {
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// When the drawer reports open, nothing is inflated and the menu field keeps its old
		// value, but true is still returned.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			getMenuInflater().inflate(R.menu.menu_main, menu);

			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

			// Links the search widget to this activity's searchable configuration.
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
					callSearch(query);
					return true;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					// Every non-empty text change also runs a search, so typing "abc" commits
					// three fragment replacements, one per character.
					callSearch(newText);
					return true;
				}

				public void callSearch(String query) {
					// Null or empty text is ignored, leaving both the current fragment and motCles
					// as they were.
					if (query != null && !query.isEmpty()) {
						motCles = query;
						// The results come from the keyword search, not from the list clicked before.
						NavigationDrawerFragment.clearSources();

						FragmentManager fragmentManager = getSupportFragmentManager();
						Fragment fragment = new ResultatRechercheFragment();

						if (fragment != null) {
							// replace removes whatever fragment the main container holds, whether
							// the home screen or an earlier result.
							fragmentManager.beginTransaction().replace(R.id.conteneur_principal, fragment).commit();
						}
					}

				}

			});
			this.menu = menu;
		}
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// No item is handled here; every selection goes to the default handling.
		return super.onOptionsItemSelected(item);
	}

	private void loadThemes() {
		// Each theme is stored through its own SaveIntoDatabase task, while the other five loaders
		// insert inline in their callbacks.
		Call<List<Themes>> listData = apiService.getAllThemes();
		listData.enqueue(new Callback<List<Themes>>() {
			@Override
			public void onResponse(Call<List<Themes>> call, Response<List<Themes>> response) {
				// Non-2xx responses fall through silently; only network or parsing errors reach
				// onFailure.
				if (response.isSuccessful()) {
					Toast.makeText(MainActivity.this, "SUCCESS INSERTING THEMES", Toast.LENGTH_LONG).show();
					Log.e("SUCCESS", "SUCCESS");
					List<Themes> datalist = response.body();
					// One task per theme: a list of 12 themes starts 12 AsyncTask executions, each
					// receiving a single Themes as params[0].
					for (int i = 0; i < datalist.size(); i++) {

						Themes dataModel = datalist.get(i);
						SaveIntoDatabase task = new SaveIntoDatabase();
						task.execute(dataModel);
					}
				}

			}

			@Override
			public void onFailure(Call<List<Themes>> call, Throwable t) {
				// A failed request only logs, and the database is left unchanged.
				Log.e("FAILURE", "FAILURE INSERTING THEMES");
			}
		});
	}

	// Stores a theme in the local database off the UI thread
	public class SaveIntoDatabase extends AsyncTask<Themes, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Themes... params) {
			// Only the first argument is used, matching the single-theme execute call in
			// loadThemes.
			Themes dataModel = params[0];
			try {
				// Any exception from the insert is printed and not rethrown, so one failed theme
				// does not stop the other tasks.
				mDatabase.addDataThemes(dataModel);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	private void loadSousThemes() {
		Call<List<SousThemes>> listData = apiService.getAllSousThemes();
		listData.enqueue(new Callback<List<SousThemes>>() {
			@Override
			public void onResponse(Call<List<SousThemes>> call, Response<List<SousThemes>> response) {
				if (response.isSuccessful()) {
					Toast.makeText(MainActivity.this, "SUCCESS INSERTING SOUS-THEMES", Toast.LENGTH_LONG).show();
					Log.e("SUCCESS", "SUCCESS INSERTING SOUS-THEMES");
					List<SousThemes> datalist = response.body();
					for (int i = 0; i < datalist.size(); i++) {
						SousThemes dataModel = datalist.get(i);
						// Inserted inside the callback, which Retrofit on Android runs on the main
						// thread.
						mDatabase.addDataSousThemes(dataModel);
					}
				}

			}

			@Override
			public void onFailure(Call<List<SousThemes>> call, Throwable t) {
				Log.e("FAILURE", "FAILURE INSERTING SOUS-THEMES");
			}
		});
	}

	private void loadTypes() {
		Call<List<Types>> listData = apiService.getAllTypes();
		listData.enqueue(new Callback<List<Types>>() {
			@Override
			public void onResponse(Call<List<Types>> call, Response<List<Types>> response) {
				if (response.isSuccessful()) {
					Toast.makeText(MainActivity.this, "SUCCESS INSERTING TYPES", Toast.LENGTH_LONG).show();
					Log.e("SUCCESS", "SUCCESS");
					List<Types> datalist = response.body();
					for (int i = 0; i < datalist.size(); i++) {
						Types dataModel = datalist.get(i);
						// Same inline insert pattern as sub-themes, one addDataTypes call per
						// returned row.
						mDatabase.addDataTypes(dataModel);
					}
				}

			}

			@Override
			public void onFailure(Call<List<Types>> call, Throwable t) {
				Log.e("FAILURE", "FAILURE INSERTING TYPES");
			}
		});
	}

	private void loadRegions() {
		Call<List<Regions>> listData = apiService.getAllRegions();
		listData.enqueue(new Callback<List<Regions>>() {
			@Override
			public void onResponse(Call<List<Regions>> call, Response<List<Regions>> response) {
				if (response.isSuccessful()) {
					Toast.makeText(MainActivity.this, "SUCCESS INSERTING REGIONS", Toast.LENGTH_LONG).show();
					Log.e("SUCCESS", "SUCCESS");
					List<Regions> datalist = response.body();
					for (int i = 0; i < datalist.size(); i++) {
						Regions dataModel = datalist.get(i);
						// Regions are inserted row by row in response order.
						mDatabase.addDataRegions(dataModel);
					}
				}

			}

			@Override
			public void onFailure(Call<List<Regions>> call, Throwable t) {
				Log.e("FAILURE", "FAILURE INSERTING REGIONS");
			}
		});
	}

	private void loadDepartements() {
		Call<List<Departements>> listData = apiService.getAllDepartements();
		listData.enqueue(new Callback<List<Departements>>() {
			@Override
			public void onResponse(Call<List<Departements>> call, Response<List<Departements>> response) {
				if (response.isSuccessful()) {
					Toast.makeText(MainActivity.this, "SUCCESS INSERTING DEPARTEMENTS", Toast.LENGTH_LONG).show();
					Log.e("SUCCESS", "SUCCESS");
					List<Departements> datalist = response.body();
					for (int i = 0; i < datalist.size(); i++) {
						Departements dataModel = datalist.get(i);
						mDatabase.addDataDepartements(dataModel);
					}
				}

			}

			@Override
			public void onFailure(Call<List<Departements>> call, Throwable t) {
				Log.e("FAILURE", "FAILURE INSERTING DEPARTEMENTS");
			}
		});
	}

	private void loadSousPrefectures() {
		Call<List<SousPrefectures>> listData = apiService.getAllSousPrefectures();
		listData.enqueue(new Callback<List<SousPrefectures>>() {
			@Override
			public void onResponse(Call<List<SousPrefectures>> call, Response<List<SousPrefectures>> response) {
				if (response.isSuccessful()) {
					Toast.makeText(MainActivity.this, "SUCCESS INSERTING SOUS PREFECTURES", Toast.LENGTH_LONG).show();
					Log.e("SUCCESS", "SUCCESS");
					List<SousPrefectures> datalist = response.body();
					for (int i = 0; i < datalist.size(); i++) {
						SousPrefectures dataModel = datalist.get(i);
						// Each row goes through addDataSousPrefecture, named in the singular
						// unlike the other insert methods.
						mDatabase.addDataSousPrefecture(dataModel);
					}
				}

			}

			@Override
			public void onFailure(Call<List<SousPrefectures>> call, Throwable t) {
				Log.e("FAILURE ", "FAILURE INSERTING SOUS-PREFECTURES");
			}
		});
	}

	/**
	 * Replaces the shared mThemesMenu with a new empty list on every call and returns that list,
	 * dropping any themes the field held before.
	 */
	public static List<Themes> toutThemes() {

		mThemesMenu = new ArrayList<Themes>();

		return mThemesMenu;

	}

}
