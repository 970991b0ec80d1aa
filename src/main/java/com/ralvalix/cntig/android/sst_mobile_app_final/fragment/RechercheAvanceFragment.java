/*
 * Builds an advanced multi-criteria search form from the local Database and hands the chosen
 * criteria to a results screen. onCreateView binds the widgets, wires the show/hide toggle and the
 * date fields, then fills the theme and region spinners and the type auto-complete. The spinners
 * cascade: a theme pick reloads sub-themes, a region pick reloads departments, and a department
 * pick reloads sub-prefectures. Each spinner list starts with a placeholder whose ID is 0. Every
 * pick stores its ID as the widget's tag, and the search button reads those tags and the date
 * texts into public static fields before swapping in ResultatRechercheAvanceFragment, which is
 * given no arguments.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvalix.cntig.android.sst_mobile_app_final.R;
import com.ralvalix.cntig.android.sst_mobile_app_final.database.Database;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Departements;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Regions;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.SousPrefectures;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.SousThemes;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Themes;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Types;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiClient;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Registered as click listener only for the two date fields; the two buttons get their own
 * anonymous listeners.
 */
public class RechercheAvanceFragment extends Fragment  implements View.OnClickListener{
    /**
     * Each map goes from ID to label. A TreeMap keeps IDs ascending, so the placeholder under ID 0
     * comes first as long as database IDs are positive, and a row with a repeated ID overwrites
     * the earlier label.
     */
    TreeMap<Integer, String> mThemes;
    TreeMap<Integer, String> mSousThemes;
    TreeMap<Integer, String> mRegions;
    TreeMap<Integer, String> mDepartements;
    TreeMap<Integer, String> mSousPrefecture;
    TreeMap<Integer, String> mTypes;
    AutoCompleteTextView mAutoCompleteType;
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    public   Button mBtnAvance,   mBtnRechercher;
    Spinner mSpinnerThemes;
    Spinner mSpinnerSousThemes;
    Spinner mSpinnerRegions;
    Spinner mSpinnerDepartments;
    Spinner mSpinnerSousPrefectures;
    LinearLayout mAvanceLinear;
    /**
     * 0 while the last toggle left the advanced section hidden, 1 while it is shown; the first
     * click shows it.
     */
    private int flag = 0;
    /**
     * Written by every selection listener and by the type auto-complete, so it holds only the ID
     * of the most recent pick of any kind, not the value of one field.
     */
    public static Integer key;
    private DatePickerDialogFragment mDatePickerDialogFragment;
    /**
     * Static so the static nested DatePickerDialogFragment, which has no outer instance, can write
     * into them; they point at the views of the latest onCreateView.
     */
    public static EditText dateDebut;
    public static EditText dateFin;
    /**
     * Overwritten with the date fields' text on every search, so these starting values never reach
     * a search.
     */
    public static String valDateDebut= "DteDebut";
    public static String valDateFin="DteFinbut";
    /**
     * Copies of the date texts, except that both become fixed marker strings when both fields are
     * empty.
     */
    public static String mDateDebut;
    public static String mDateFin;
    /**
     * Filter IDs filled by rechercheMulticritere; each is 0 when nothing, or only the placeholder,
     * was picked.
     */
    public static Integer valTheme;
    public static Integer valSousThemes;
    public static Integer valType;
    /**
     * Set only when a type suggestion is clicked; unlike valType, a search does not reset it.
     */
    public static int valeurType;
    public static Integer valRegion;
    public static Integer valDepartements;
    public static Integer valSousPrefecture;
    private Database mDatabase;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recherche_avance, container, false);

        // Must exist before the load calls at the end of this method, which all query it.
        mDatabase = new Database(getContext());
        mBtnAvance = (Button) view.findViewById(R.id.btnAvance);
        mAvanceLinear = (LinearLayout) view.findViewById(R.id.linearAvancee);
        mBtnRechercher = (Button) view.findViewById(R.id.btnSearch);
        mSpinnerThemes=(Spinner) view.findViewById(R.id.spinnerTheme);
        mSpinnerSousThemes = (Spinner)view.findViewById(R.id.spinnerSousTheme);
        mSpinnerRegions = (Spinner)view.findViewById(R.id.spinnerRegions);
        mSpinnerDepartments = (Spinner)view.findViewById(R.id.spinnerDepartement);
        mSpinnerSousPrefectures = (Spinner)view.findViewById(R.id.spinnerSousPrefecture);
        mAutoCompleteType = (AutoCompleteTextView)view.findViewById(R.id.autoCompleteType);
        dateDebut =(EditText)view.findViewById(R.id.dteDebut);
        dateFin =(EditText) view.findViewById( R.id.dteFin);
        mBtnRechercher.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                rechercheMulticritere();

            }

        });
        // The flag, not the section's current visibility, decides which branch runs. GONE also
        // frees the section's layout space.
        mBtnAvance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (flag == 0) {
                    mAvanceLinear.setVisibility(View.VISIBLE);
                    mBtnAvance.setText("Masquer avance");
                    flag = 1;
                } else {
                    mAvanceLinear.setVisibility(View.GONE);
                    mBtnAvance.setText("Avance");
                    flag = 0;
                }
            }
        });
        // One dialog instance serves both date fields; onClick sets its flag before each show to
        // choose which field receives the date.
        mDatePickerDialogFragment = new DatePickerDialogFragment();
        dateDebut.setOnClickListener(this);
        dateFin.setOnClickListener(this);
        // Only the top of each cascade is loaded here. Android reports a spinner's initial
        // position 0 through onItemSelected after layout, so the placeholders' ID 0 is what first
        // loads sub-themes and departments, and in turn sub-prefectures.
        loadThemeSpinner();
        loadRegionsSpinner();
        ChargerAutoComplete();
        return view;
    }
    /**
     * Charge les types dans le champ d'autocompletion
     * **/
    public void ChargerAutoComplete(){
        // Unlike the spinner lists, types get no placeholder entry; suggestions keep ascending ID
        // order.
        List<Types> types = mDatabase.getAllTypes();
        mTypes = new TreeMap<>();
        for (Types type : types) {
            mTypes.put(type.getID(),type.getLibelle());
        }
        List<StringWithTag> itemListTypes = new ArrayList<StringWithTag>();
        for (Map.Entry<Integer, String> entry : mTypes.entrySet()) {
            itemListTypes.add(new StringWithTag(entry.getValue(), entry.getKey()));
        }

        // ArrayAdapter filters and displays by StringWithTag.toString, the label, so typed text
        // matches labels while the ID travels as the tag.
        ArrayAdapter<StringWithTag> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,itemListTypes);
        mAutoCompleteType.setAdapter(adapter);
        // Suggestions start after one typed character.
        mAutoCompleteType.setThreshold(1);
        mAutoCompleteType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The item is read from the shown suggestions, so position counts rows of the
                // filtered list, not of itemListTypes.
                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                key = (Integer)swt.tag;
                valeurType=key;

                // Only a suggestion click sets the tag. Typing or clearing the text afterwards
                // leaves the last picked ID in place, and the search uses it only while the field
                // still shows that type's label.
                mAutoCompleteType.setTag(key);

            }
        });
    }
    //utiliser pour la recuperation des donnees pour le dates elle ouvre l'interface pour les selectionner
    @Override
    public void onClick(View v) {
        // Both cases open the same dialog; only the flag set before show differs.
        switch (v.getId()) {
            case R.id.dteDebut:
                mDatePickerDialogFragment.setFlag(DatePickerDialogFragment.FLAG_START_DATE);
                mDatePickerDialogFragment.show(getFragmentManager(), "datePicker");
                break;
            case R.id.dteFin:
                mDatePickerDialogFragment.setFlag(DatePickerDialogFragment.FLAG_END_DATE);
                mDatePickerDialogFragment.show(getFragmentManager(), "datePicker");
                break;
        }
    }

    /**
     * Fragment permettant d'afficher une boite de dialogue avec un date picker sélectionné par l'utilisateur
     */
    public static class DatePickerDialogFragment extends DialogFragment implements  DatePickerDialog.OnDateSetListener {
        /**
         * Choose which static field onDateSet writes; the default 0 targets the start date.
         */
        public static final int FLAG_START_DATE = 0;
        public static final int FLAG_END_DATE = 1;
        private int flag = 0;
        @Override
        public DatePickerDialog onCreateDialog(Bundle savedInstanceState) {
            // Opens on today's date each time, not on the date already in the field.
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
            // monthOfYear is zero-based, as Calendar expects, so it passes straight to set. With
            // dayOfMonth 7 and monthOfYear 0 the text becomes "07-01-" followed by the four-digit
            // year.
            final Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

            // Any other flag value writes nothing.
            if (flag == FLAG_START_DATE) {
                dateDebut.setText(dateFormat.format(calendar.getTime()));


            } else if (flag == FLAG_END_DATE) {
                dateFin.setText(dateFormat.format(calendar.getTime()));
            }
        }
    }

    /**
     * Chargement des themes
     */
    private void loadThemeSpinner() {
        List<Themes> themes = mDatabase.getAllThemes();
        // Same build as the other spinner loaders: map IDs to labels, put the placeholder under 0,
        // then wrap each entry in a StringWithTag so the spinner shows the label and keeps the ID.
        mThemes = new TreeMap<Integer, String>();
        // Put in before the rows, so a theme with ID 0 would replace the placeholder's label.
        mThemes.put(0,"Sélectionner un thème");
        for (Themes theme : themes) {
            mThemes.put(theme.getID(),theme.getLibelle());
        }
        List<StringWithTag> itemListThemes = new ArrayList<StringWithTag>();
        for (Map.Entry<Integer, String> entry : mThemes.entrySet()) {
            itemListThemes.add(new StringWithTag(entry.getValue(), entry.getKey()));
        }
        ArrayAdapter<StringWithTag> spinnerAdapter = new ArrayAdapter<StringWithTag>(getActivity(),
                android.R.layout.simple_spinner_item, itemListThemes) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return true;
                } else {
                    return true;

                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                // Only the drop-down rows are recoloured: position 0, the placeholder because of
                // the TreeMap order, in grey and the rest in black.
                if (position == 0) {

                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        // The closed spinner shows simple_spinner_item, and the open list uses the drop-down
        // layout with the colours above.
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpinnerThemes.setAdapter(spinnerAdapter);

        mSpinnerThemes.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the entry's ID, 0 for the placeholder.
                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                key = (Integer)swt.tag;
                // mThemes is the map behind this adapter, so key always finds the label of the
                // picked entry.
                Log.e("", mThemes.get(key));
                Log.e("", key.toString());
                // Every pick reloads the sub-theme spinner. The placeholder's ID 0 leaves it only
                // its own placeholder, so no sub-theme of an earlier theme stays picked.
                loadSousThemeSpinner(key);
                // The search reads the theme filter from this tag; it stays null until the first
                // selection callback.
                mSpinnerThemes.setTag(key);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.i("Message", "Nothing is selected");
            }
        });
    }

    /**
     * Chargement des sous Themes
     */
    private void loadSousThemeSpinner(Integer ID) {
        // Called with the parent theme's ID, including 0. Each call rebuilds mSousThemes from
        // scratch, and the listener made below reads that new map.
        List<SousThemes> sousThemes = mDatabase.getSousThemes(ID);
        mSousThemes = new TreeMap<Integer, String>();
        mSousThemes.put(0,"Sélectionner un sous-thème");
        for (SousThemes sousTheme : sousThemes) {
            mSousThemes.put(sousTheme.getID(),sousTheme.getLibelle());
        }
        List<StringWithTag> itemListSousThemes = new ArrayList<StringWithTag>();
        for (Map.Entry<Integer, String> entry : mSousThemes.entrySet()) {
            itemListSousThemes.add(new StringWithTag(entry.getValue(), entry.getKey()));
        }
        ArrayAdapter<StringWithTag> spinnerAdapter = new ArrayAdapter<StringWithTag>(getActivity(),
                android.R.layout.simple_spinner_item, itemListSousThemes) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return true;
                } else {
                    return true;

                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {

                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Each reload replaces both the adapter and the listener, so entries of an earlier theme
        // cannot remain selectable.
        mSpinnerSousThemes.setAdapter(spinnerAdapter);
        mSpinnerSousThemes.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                key = (Integer)swt.tag;
                Log.e("", mSousThemes.get(key));
                Log.e("", key.toString());
                // Set even for 0, so the placeholder clears the sub-theme filter. A reloaded list
                // starts at its placeholder, which clears it too.
                mSpinnerSousThemes.setTag(key);



            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.i("Message", "Nothing is selected");
            }
        });

    }

    /**
     * Chargement des regions SPINNER
     */
    private void loadRegionsSpinner() {

        // Regions head the place cascade and, like themes, load once per view creation.
        List<Regions> regions = mDatabase.getAllRegions();

        mRegions = new TreeMap<Integer, String>();
        mRegions.put(0,"Sélectionner une région");
        for (Regions region : regions) {
            mRegions.put(region.getID(),region.getLibelle());
        }
        List<StringWithTag> itemListRegions = new ArrayList<StringWithTag>();
        for (Map.Entry<Integer, String> entry : mRegions.entrySet()) {
            itemListRegions.add(new StringWithTag(entry.getValue(), entry.getKey()));
        }
        ArrayAdapter<StringWithTag> spinnerAdapter = new ArrayAdapter<StringWithTag>(getActivity(),
                android.R.layout.simple_spinner_item, itemListRegions) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return true;
                } else {
                    return true;

                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {

                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpinnerRegions.setAdapter(spinnerAdapter);

        mSpinnerRegions.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                // key now holds the region ID until any other field reports a pick.
                key = (Integer)swt.tag;
                Log.e("", mRegions.get(key));
                Log.e("", key.toString());
                // Every pick reloads the departments. Their new list starts at its placeholder,
                // which in turn empties the sub-prefectures.
                loadDepartementSpinner(key);
                mSpinnerRegions.setTag(key);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.i("Message", "Nothing is selected");
            }
        });

    }

    /**
     * Chargement des departements de la SPINNER
     */
    private void loadDepartementSpinner(Integer ID) {
        // Called with the picked region's ID, including 0 for the region placeholder.
        List<Departements> departements = mDatabase.getDepartements(ID);
        mDepartements = new TreeMap<Integer, String>();
        mDepartements.put(0,"Sélectionner un département");
        for (Departements departe : departements) {
            mDepartements.put(departe.getID(),departe.getLibelle());
        }
        List<StringWithTag> itemListDepartements = new ArrayList<StringWithTag>();
        for (Map.Entry<Integer, String> entry : mDepartements.entrySet()) {
            itemListDepartements.add(new StringWithTag(entry.getValue(), entry.getKey()));
        }
        ArrayAdapter<StringWithTag> spinnerAdapter = new ArrayAdapter<StringWithTag>(getActivity(),
                android.R.layout.simple_spinner_item, itemListDepartements) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return true;
                } else {
                    return true;

                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {

                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The new adapter drops the previous region's departments, and the new listener reads the
        // fresh mDepartements map.
        mSpinnerDepartments.setAdapter(spinnerAdapter);

        mSpinnerDepartments.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                key = (Integer)swt.tag;
                Log.e("", mDepartements.get(key));
                Log.e("", key.toString());
                // Every pick rebuilds the sub-prefecture list with a new adapter and listener; the
                // placeholder's ID 0 leaves it only its own placeholder.
                loadSousPrefecture(key);
                mSpinnerDepartments.setTag(key);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.i("Message", "Nothing is selected");
            }
        });

    }

    /**
     * Chargement des sousPrefecture de la SPINNER
     */
    private void loadSousPrefecture(Integer ID) {

        // Called with the picked department's ID, including 0 for the department placeholder.
        List<SousPrefectures> sousPrefecture = mDatabase.getSousPrefecture(ID);
        mSousPrefecture = new TreeMap<Integer, String>();
        mSousPrefecture.put(0,"Sélectionner une sous-préfecture");
        for (SousPrefectures sousPref : sousPrefecture) {
            mSousPrefecture.put(sousPref.getID(),sousPref.getLibelle());
        }
        List<StringWithTag> itemListSousPrefectures = new ArrayList<StringWithTag>();
        for (Map.Entry<Integer, String> entry : mSousPrefecture.entrySet()) {
            itemListSousPrefectures.add(new StringWithTag(entry.getValue(), entry.getKey()));
        }
        ArrayAdapter<StringWithTag> spinnerAdapter = new ArrayAdapter<StringWithTag>(getActivity(),
                android.R.layout.simple_spinner_item, itemListSousPrefectures) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return true;
                } else {
                    return true;

                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {

                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A reload returns this spinner to its placeholder, whose callback then rewrites its tag.
        mSpinnerSousPrefectures.setAdapter(spinnerAdapter);

        mSpinnerSousPrefectures.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                key = (Integer)swt.tag;
                Log.e(" value", mSousPrefecture.get(key));
                Log.e("TAG ", key.toString());
                // Same rule as sub-themes: the placeholder clears the sub-prefecture filter.
                mSpinnerSousPrefectures.setTag(key);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.i("Message", "Nothing is selected");
            }
        });

    }



    /**
     * Pairs a label with an ID: ArrayAdapter shows toString, and the listeners cast tag back to
     * Integer.
     */
    private static class StringWithTag {
        public String string;
        public Object tag;

        public StringWithTag(String stringPart, Object tagPart) {
            string = stringPart;
            tag = tagPart;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * Runs from the search button: gathers each filter from widget tags and date texts into the
     * static fields, then replaces this fragment with the results screen.
     */
    private void rechercheMulticritere() {

        mBtnRechercher = (Button) mBtnRechercher.findViewById(R.id.btnSearch);
        mSpinnerThemes=(Spinner) mSpinnerThemes.findViewById(R.id.spinnerTheme);
        mSpinnerSousThemes = (Spinner)mSpinnerSousThemes.findViewById(R.id.spinnerSousTheme);
        mSpinnerRegions = (Spinner)mSpinnerRegions.findViewById(R.id.spinnerRegions);
        mSpinnerDepartments = (Spinner)mSpinnerDepartments.findViewById(R.id.spinnerDepartement);
        mSpinnerSousPrefectures = (Spinner)mSpinnerSousPrefectures.findViewById(R.id.spinnerSousPrefecture);
        mAutoCompleteType = (AutoCompleteTextView)mAutoCompleteType.findViewById(R.id.autoCompleteType);
        dateDebut =(EditText)dateDebut.findViewById(R.id.dteDebut);
        dateFin =(EditText) dateFin.findViewById( R.id.dteFin);
        // Reset on each search so a criterion whose tag is unset never keeps a value from an
        // earlier search.
        valTheme=0;
        valSousThemes=0;
        valType=0;
        valRegion=0;
        valDepartements=0;
        valSousPrefecture=0;
        // A null tag means the spinner never reported a selection, which leaves the filter at 0.
        if( mSpinnerThemes.getTag()!=null){
            valTheme=(Integer)mSpinnerThemes.getTag();
        }
        if( mSpinnerSousThemes.getTag()!=null){
            valSousThemes=(Integer)mSpinnerSousThemes.getTag();
        }

        // The comparison is exact. A label typed by hand without clicking a suggestion gives no
        // type filter when no tag is set, and none either when the tag belongs to an earlier pick
        // with a different label.
        if( mAutoCompleteType.getTag()!=null && mAutoCompleteType.getText().toString().equals(mTypes.get(mAutoCompleteType.getTag()))){
            valType=(Integer)mAutoCompleteType.getTag();
        }
        if( mSpinnerRegions.getTag()!=null){
            valRegion=(Integer)mSpinnerRegions.getTag();
        }
        if( mSpinnerDepartments.getTag()!=null){
            valDepartements=(Integer)mSpinnerDepartments.getTag();

        }
        if( mSpinnerSousPrefectures.getTag()!=null){
            valSousPrefecture=(Integer)mSpinnerSousPrefectures.getTag();
        }

        // The texts are the dd-MM-yyyy form written by the picker, or empty when no date was
        // picked.
        valDateDebut=dateDebut.getText().toString();
        valDateFin =dateFin.getText().toString();
        mDateDebut=valDateDebut;
        mDateFin=valDateFin;

        // Only when both are empty do both get the markers; with just the start date filled,
        // mDateFin stays an empty string.
        if(mDateDebut.isEmpty() && mDateFin.isEmpty()){
            mDateDebut="BBBB";
            mDateFin="CCCC";
        }
        if(valTheme==null){
       valTheme=0;
   }
        if(valSousThemes==null){
            valSousThemes=0;
        }
        if(   valType==null){
            valType=0;
        }
        if(valRegion==null){
            valRegion=0;
        }
        if( valDepartements==null){
            valDepartements=0;
        }
        if( valSousPrefecture==null){
            valSousPrefecture=0;
        }
        // The transaction is not added to the back stack, and the new fragment gets no arguments,
        // so the static fields set above are all this method hands on.
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment =  new ResultatRechercheAvanceFragment();
        if( fragment != null){
            fragmentManager.beginTransaction().replace(R.id.conteneur_principal, fragment).commit();
        }
    }
}
