package com.ralvalix.cntig.android.sst_mobile_app_final.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralvalix.cntig.android.sst_mobile_app_final.model.Departements;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Favoris;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Regions;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.SousPrefectures;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.SousThemes;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Themes;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Types;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper for the local SQLite file DB_NAME with seven tables. Six hold reference data (themes,
 * sub-themes, types, regions, departements, sous-prefectures) and one holds favorites. Every table
 * is keyed by an ID supplied by the caller, never generated here, so re-inserting the same data
 * adds no rows. The methods that reach the database are synchronized: each closes the connection
 * that the helper shares, and MainActivity writes the themes from a background task.
 */
public class Database extends SQLiteOpenHelper {

    // Database Version
    private static final int DB_VERSION = 6;
    // Database name
    public static final String DB_NAME = "DB_GEO_FINALE_V2";
    // Themes table name
    private static final String TABLE_THEMES = "Tb_Themes";
    // Sous Themes table name
    private static final String TABLE_SOUSTHEMES = "Tb_SousThemes";

    private static final String TABLE_TYPES = "Tb_Types";


    public static final String TABLE_REGIONS = "Tb_Regions";


    public static final String TABLE_DEPARTEMENTS = "Tb_Departements";


    public static final String TABLE_SOUSPREFECTURES = "Tb_SousPrefectures";


    public static final String TABLE_FAVORIS = "Tb_Favoris";

    // Start Strings to create tables
    public static final String CREATE_TABLE_THEMES = "CREATE TABLE "
            + TABLE_THEMES + "(ID INTEGER PRIMARY KEY,Libelle TEXT)";
    public static final String CREATE_TABLE_SOUSTHEMES = "CREATE TABLE " + TABLE_SOUSTHEMES
            + "(ID INTEGER PRIMARY KEY,ID_theme INTEGER,Libelle TEXT)";

    /**
     * Keyed by ID_Resultat, so a given result can be stored as a favorite only once. A second add
     * with the same ID keeps the first row's text.
     */
    public static final String CREATE_TABLE_FAVORIS = "CREATE TABLE " + TABLE_FAVORIS
            + "(ID_Resultat INTEGER PRIMARY KEY,Titre TEXT,Description TEXT,PhotosURL TEXT,PhotoStatus TEXT)";

    public static final String CREATE_TABLE_TYPES = "CREATE TABLE " + TABLE_TYPES
            + "(ID INTEGER PRIMARY KEY,Libelle TEXT)";
    public static final String CREATE_TABLE_REGIONS = "CREATE TABLE " + TABLE_REGIONS
            + "(ID INTEGER PRIMARY KEY,Libelle TEXT)";
    public static final String CREATE_TABLE_DEPARTEMENTS = "CREATE TABLE " + TABLE_DEPARTEMENTS
            + "(ID INTEGER PRIMARY KEY,ID_region INTEGER,Libelle TEXT)";
    public static final String CREATE_TABLE_SOUSPREFECTURES = "CREATE TABLE " + TABLE_SOUSPREFECTURES
            + "(ID INTEGER PRIMARY KEY,ID_dep INTEGER,Libelle TEXT)";


    // Themes Table - Column Names
    public static final String ID = "ID";
    /**
     * Each table names its key column ID and its label Libelle. The per-table constants below are
     * aliases for these same two strings.
     */
    public static final String LIBELLE = "Libelle";
    // Sous themes Table - Column Names SousTheme
    public static final String ID_SOUSTHEME = "ID";
    public static final String ID_THEME = "ID_theme";
    public static final String LIBELLE_SOUSTHEME = "Libelle";


    public static final String ID_Resultat = "ID_Resultat";
    public static final String Description = "Description";
    public static final String Titre = "Titre";
    public static final String PhotosURL = "PhotosURL";
    public static final String PhotoStatus = "PhotoStatus";

    public static final String ID_TYPE = "ID";
    public static final String LIBELLE_TYPE = "Libelle";

    public static final String ID_REGION = "ID";
    public static final String LIBELLE_REGION = "Libelle";

    public static final String ID_DEPARTEMENT = "ID";
    public static final String ID_REG = "ID_region";
    public static final String LIBELLE_DEPARTEMENT = "Libelle";

    public static final String ID_SOUSPREFECTURE = "ID";
    public static final String ID_DEP = "ID_dep";
    public static final String LIBELLE_SOUSPREFECTURE = "Libelle";
    private static final String LOG = Database.class.getName();
    /**
     * Every method declares its own local db, which shadows this field.
     */
    public SQLiteDatabase db;

    public Database(Context applicationcontext) {
        super(applicationcontext, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet. A new table must be added both here and
     * to the drop list in onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creating Themes Table Query
        db.execSQL(CREATE_TABLE_THEMES);
        // Creating Sous Themes Table Query
        db.execSQL(CREATE_TABLE_SOUSTHEMES);


        db.execSQL(CREATE_TABLE_TYPES);

        db.execSQL(CREATE_TABLE_REGIONS);
        db.execSQL(CREATE_TABLE_DEPARTEMENTS);
        db.execSQL(CREATE_TABLE_SOUSPREFECTURES);
        db.execSQL(CREATE_TABLE_FAVORIS);

    }

    /**
     * Drops every table, Tb_Favoris included, so any change to DB_VERSION erases the user's
     * favorites along with the reference data. The drop list must name every table onCreate
     * creates, or onCreate will fail on a table that already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Themes Table Drop if it exists
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_THEMES);
        // Sous Themes Table Drop if it exists
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SOUSTHEMES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TYPES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REGIONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEPARTEMENTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SOUSPREFECTURES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORIS);
        // Creating Tables again after dropped tables.
        onCreate(db);
    }

    /**
     * Add a favorite, ignoring it if it already exists
     */
    public synchronized void addDataFavoris(Favoris dataModel) {

        // Log.e throws on a null message, so a favorite with a null title stops here before
        // anything is written. The other add methods behave the same for a null libelle.
        Log.e("Values Got SousTheme: ", dataModel.getTitre());

        // Get Writable Database Instance
        SQLiteDatabase db = this.getWritableDatabase();
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(ID_Resultat, dataModel.getID_Resultat());
        values.put(Titre, dataModel.getTitre());
        values.put(Description, dataModel.getDescription());
        values.put(PhotosURL, dataModel.getPhotosURL());
        values.put(PhotoStatus, dataModel.getPhotoStatus());

        // Insert Row
        try {
            // With CONFLICT_IGNORE, a row whose key already exists is left untouched and the new
            // values are dropped. Any exception is discarded, and the connection is still closed
            // below.
            db.insertWithOnConflict(TABLE_FAVORIS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
        }
        // This closes the helper's shared connection. The next getWritableDatabase or
        // getReadableDatabase call opens a new one.
        db.close(); // Closing database connection

    }

    /**
     * @Function to add new Datas
     */
    public synchronized void addDataThemes(Themes dataModel) {
        Log.e("Values Got Theme:", dataModel.getLibelle());

        // Get Writable Database Instance
        SQLiteDatabase db = this.getWritableDatabase();
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(ID, dataModel.getID());
        values.put(LIBELLE, dataModel.getLibelle());

        // Insert Row
        try {
            db.insertWithOnConflict(TABLE_THEMES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
        }
        db.close(); // Closing database connection
    }

    /**
     * @Function to add new Datas
     */
    public synchronized void addDataSousThemes(SousThemes dataModel) {

        Log.e("Values Got SousTheme: ", dataModel.getLibelle());

        // Get Writable Database Instance
        SQLiteDatabase db = this.getWritableDatabase();
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(ID_SOUSTHEME, dataModel.getID());
        values.put(ID_THEME, dataModel.getIDTheme());
        values.put(LIBELLE_SOUSTHEME, dataModel.getLibelle());

        // Insert Row
        try {
            db.insertWithOnConflict(TABLE_SOUSTHEMES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
        }
        db.close(); // Closing database connection

    }


    public synchronized void addDataTypes(Types typesModel) {
        Log.e("Values Got Types: ", typesModel.getLibelle());

        // Get Writable Database Instance
        SQLiteDatabase db = this.getWritableDatabase();
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(ID_TYPE, typesModel.getID());
        values.put(LIBELLE_TYPE, typesModel.getLibelle());

        // Insert Row
        try {
            db.insertWithOnConflict(TABLE_TYPES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
        }
        db.close(); // Closing database connection
    }


    public synchronized void addDataRegions(Regions regionModel) {
        Log.e("Values Got Regions: ", regionModel.getLibelle());

        // Get Writable Database Instance
        SQLiteDatabase db = this.getWritableDatabase();
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(ID_REGION, regionModel.getID());
        values.put(LIBELLE_REGION, regionModel.getLibelle());

        // Insert Row
        try {
            db.insertWithOnConflict(TABLE_REGIONS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
        }
        db.close(); // Closing database connection
    }

    /* Add Data Departement*/
    public synchronized void addDataDepartements(Departements departementsModel) {
        Log.e("Values Got Depart: ", departementsModel.getLibelle());
        // Get Writable Database Instance
        SQLiteDatabase db = this.getWritableDatabase();
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(ID_DEPARTEMENT, departementsModel.getID());
        values.put(ID_REG, departementsModel.getiD_region());
        values.put(LIBELLE_DEPARTEMENT, departementsModel.getLibelle());

        // Insert Row
        try {
            db.insertWithOnConflict(TABLE_DEPARTEMENTS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
        }
        db.close(); // Closing database connection


    }

    /* Add Data Sous Prefecture*/
    public synchronized void addDataSousPrefecture(SousPrefectures sousPrefecturesModel) {
        Log.e("Values Got Sous: ", sousPrefecturesModel.getLibelle());
        // Get Writable Database Instance
        SQLiteDatabase db = this.getWritableDatabase();
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(ID_SOUSPREFECTURE, sousPrefecturesModel.getID());
        values.put(ID_DEP, sousPrefecturesModel.getiD_Dep());
        values.put(LIBELLE_SOUSPREFECTURE, sousPrefecturesModel.getLibelle());

        // Insert Row
        try {
            db.insertWithOnConflict(TABLE_SOUSPREFECTURES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
        }
        db.close(); // Closing database connection
    }

    /**
     * Get All Data FAVORIS And Add In ArrayList FAVORIS
     */
    public synchronized List<Favoris> getAllFavoris() {
        List<Favoris> favorisList = new ArrayList<Favoris>();
        //Query database
        String selectQuery = "SELECT  * FROM " + TABLE_FAVORIS;
        //Get writable db
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Favoris favoris = new Favoris();
                // Reads columns by position, so the indexes follow the column order in
                // CREATE_TABLE_FAVORIS: 0 = ID_Resultat, 1 = Titre, 2 = Description, 3 =
                // PhotosURL, 4 = PhotoStatus. Reordering the CREATE statement breaks every
                // positional read.
                favoris.setID_Resultat(Integer.parseInt(cursor.getString(0)));
                favoris.setTitre(cursor.getString(1));
                favoris.setDescription(cursor.getString(2));
                favoris.setPhotosURL(cursor.getString(3));
                favoris.setPhotoStatus(cursor.getString(4));


                // Adding to list
                favorisList.add(favoris);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return favorisList;
    }

    /**
     * Get All Data TYPES And Add In ArrayList TYPES
     */
    public synchronized List<Types> getAllTypes() {
        List<Types> typesList = new ArrayList<Types>();
        //Query database
        String selectQuery = "SELECT  * FROM " + TABLE_TYPES;
        //Get writable db
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Types types = new Types();
                types.setID(Integer.parseInt(cursor.getString(0)));
                types.setLibelle(cursor.getString(1));

                // Adding to list
                typesList.add(types);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return typesList;
    }

    /**
     * Get All Data REGIONS And Add In ArrayList REGIONS
     */
    public synchronized List<Regions> getAllRegions() {
        List<Regions> regionsList = new ArrayList<Regions>();
        //Query database
        String selectQuery = "SELECT  * FROM " + TABLE_REGIONS + " order by Libelle";
        //Get writable db
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Regions regions = new Regions();
                regions.setID(Integer.parseInt(cursor.getString(0)));
                regions.setLibelle(cursor.getString(1));

                // Adding to list
                regionsList.add(regions);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return regionsList;
    }

    /**
     * Get All Data DEPARTEMENTS And Add In ArrayList DEPARTEMENTS
     */
    public synchronized List<Departements> getAllDepartements() {
        List<Departements> departementsListes = new ArrayList<Departements>();
        //Query database
        String selectQuery = "SELECT  * FROM " + TABLE_DEPARTEMENTS;
        //Get writable db
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Departements departements = new Departements();
                departements.setID(Integer.parseInt(cursor.getString(0)));
                // ID_region has no NOT NULL constraint. A null value makes getString return null,
                // and parseInt then throws NumberFormatException, aborting the whole list. The
                // same applies to ID_dep and ID_theme in the other getAll methods.
                departements.setiD_region(Integer.parseInt(cursor.getString(1)));
                departements.setLibelle(cursor.getString(2));

                // Adding to list
                departementsListes.add(departements);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return departementsListes;
    }

    /**
     * Get All Data SousPrefectures And Add In ArrayList SousPrefectures
     */
    public synchronized List<SousPrefectures> getAllSousPrefecture() {
        List<SousPrefectures> sousPrefectureList = new ArrayList<SousPrefectures>();
        //Query database
        String selectQuery = "SELECT  * FROM " + TABLE_SOUSPREFECTURES;
        //Get writable db
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SousPrefectures sousPrefecture = new SousPrefectures();
                sousPrefecture.setID(Integer.parseInt(cursor.getString(0)));
                sousPrefecture.setiD_Dep(Integer.parseInt(cursor.getString(1)));
                sousPrefecture.setLibelle(cursor.getString(2));

                // Adding to list
                sousPrefectureList.add(sousPrefecture);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return sousPrefectureList;
    }

    /**
     * Get All Data THEMES And Add In ArrayList THEMES
     */

    public synchronized List<Themes> getAllThemes() {
        List<Themes> themesList = new ArrayList<Themes>();
        //Query database
        String selectQuery = "SELECT  * FROM " + TABLE_THEMES;
        //Get writable db
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Themes theme = new Themes();
                theme.setID(Integer.parseInt(cursor.getString(0)));
                theme.setLibelle(cursor.getString(1));

                // Adding to list
                themesList.add(theme);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return themesList;
    }

    /**
     * Matches any theme whose label contains the argument anywhere. '%' and '_' in the argument
     * act as wildcards. Each matching row overwrites the previous one, so the last match wins.
     * With no match, a new Themes with its default field values is returned.
     */
    public synchronized Themes getTheme(String libelle) {
        SQLiteDatabase db = this.getReadableDatabase();
        Themes theme = new Themes();
        String selectQuery = "SELECT  * FROM " + TABLE_THEMES
                + " WHERE " + LIBELLE + " LIKE ?";
        Log.e(LOG, selectQuery);

        Cursor c = db.rawQuery(selectQuery, new String[]{"%" + libelle + "%"});
        if (c.moveToFirst()) {
            do {
                // Reads by column name rather than by position, unlike the getAll methods, so it
                // does not depend on column order.
                theme.setID(c.getInt(c.getColumnIndex(ID)));
                theme.setLibelle((c.getString(c.getColumnIndex(LIBELLE))));
            } while (c.moveToNext());

        }
        c.close();
        return theme;
    }
    /**
     * Get All Data SOUSTHEMES And Add In ArrayList SOUSTHEMES
     */

    public synchronized List<SousThemes> getAllSousThemes() {
        List<SousThemes> sousThemesList = new ArrayList<SousThemes>();
        String selectQuery = "SELECT  * FROM " + TABLE_SOUSTHEMES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SousThemes sousthemes = new SousThemes();
                sousthemes.setID(Integer.parseInt(cursor.getString(0)));
                sousthemes.setIDTheme(Integer.parseInt(cursor.getString(1)));
                sousthemes.setLibelle(cursor.getString(2));
                // Adding to list
                sousThemesList.add(sousthemes);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return sousThemesList;
    }

    /**
     * The int is written straight into the SQL text. An ID with no sub-themes yields an empty
     * list.
     */
    public synchronized List<SousThemes> getSousThemes(int ID_Theme) {
        SQLiteDatabase db = this.getReadableDatabase();
        //Get All SousThemes From Sous Themes Table
        List<SousThemes> sousThemesList = new ArrayList<SousThemes>();
        String selectQuery = "SELECT  * FROM " + TABLE_SOUSTHEMES
                + " WHERE " + ID_THEME + " = " + ID_Theme;
        Log.e(LOG, selectQuery);
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                SousThemes sousthemes = new SousThemes();
                sousthemes.setID(c.getInt(c.getColumnIndex(ID_SOUSTHEME)));
                sousthemes.setIDTheme((c.getInt(c.getColumnIndex(ID_THEME))));
                sousthemes.setLibelle(c.getString(c.getColumnIndex(LIBELLE_SOUSTHEME)));


                sousThemesList.add(sousthemes);
            } while (c.moveToNext());
        }

        c.close();
        return sousThemesList;
    }

    /**
     * Returns the departements whose ID_region equals the argument. An empty list means there is
     * no match.
     */
    public synchronized List<Departements> getDepartements(int ID_Region) {
        SQLiteDatabase db = this.getReadableDatabase();
        //Get Departements of a Region From Departements Table
        List<Departements> departementList = new ArrayList<Departements>();
        String selectQuery = "SELECT  * FROM " + TABLE_DEPARTEMENTS
                + " WHERE " + ID_REG + " = " + ID_Region;

        Log.e(LOG, selectQuery);
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                Departements departements = new Departements();
                departements.setID(c.getInt(c.getColumnIndex(ID_DEPARTEMENT)));
                departements.setiD_region((c.getInt(c.getColumnIndex(ID_REG))));
                departements.setLibelle(c.getString(c.getColumnIndex(LIBELLE_DEPARTEMENT)));


                departementList.add(departements);
            } while (c.moveToNext());
        }

        c.close();
        return departementList;
    }


    /**
     * Returns the sous-prefectures whose ID_dep equals the argument. An empty list means there is
     * no match.
     */
    public synchronized List<SousPrefectures> getSousPrefecture(int ID_Departement) {
        SQLiteDatabase db = this.getReadableDatabase();
        //Get SousPrefectures of a Departement From SousPrefectures Table
        List<SousPrefectures> sousPrefectureList = new ArrayList<SousPrefectures>();
        String selectQuery = "SELECT  * FROM " + TABLE_SOUSPREFECTURES + " WHERE " + ID_DEP + " = " + ID_Departement;
        Log.e(LOG, selectQuery);
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                SousPrefectures sousPrefecture = new SousPrefectures();
                sousPrefecture.setID(c.getInt(c.getColumnIndex(ID_SOUSPREFECTURE)));
                sousPrefecture.setiD_Dep((c.getInt(c.getColumnIndex(ID_DEP))));
                sousPrefecture.setLibelle(c.getString(c.getColumnIndex(LIBELLE_SOUSPREFECTURE)));


                sousPrefectureList.add(sousPrefecture);
            } while (c.moveToNext());
        }

        c.close();
        return sousPrefectureList;
    }

    /**
     * Get Themes Count
     */
    public synchronized int getThemesCount() {
        // Counts by fetching every row and taking the cursor size, so the cost grows with table
        // size. An empty table gives 0.
        String countQuery = "SELECT  * FROM " + TABLE_THEMES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    /**
     * Get Favoris Count
     */
    public synchronized int getFavorisCount() {
        // Counts only stored favorites. Because of the key, duplicate adds never raise this count.
        String countQuery = "SELECT  * FROM " + TABLE_FAVORIS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    /**
     * Get SousThemes Count
     */
    public synchronized int getSousThemesCount() {
        String countQuery = "SELECT  * FROM " + TABLE_SOUSTHEMES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    public synchronized int getTypesCount() {
        String countQuery = "SELECT  * FROM " + TABLE_TYPES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    public synchronized int getRegionsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_REGIONS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    public synchronized int getDepartementsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_DEPARTEMENTS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    public synchronized int getSousPrefectureCount() {
        String countQuery = "SELECT  * FROM " + TABLE_SOUSPREFECTURES;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    // closing database
    public synchronized void closeDB() {
        // If no connection is open, getReadableDatabase opens one just so it can be closed.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * Function To Clear Database (favorites are kept)
     */
    public synchronized void clearDatabase() {
        // Tb_Favoris is deliberately absent from this list. No table declares a foreign key, so
        // the order of these deletes has no constraint effect.
        String clearDBThemesQuery = "DELETE FROM " + TABLE_THEMES;
        String clearDBSousThemesQuery = "DELETE FROM " + TABLE_SOUSTHEMES;

        String clearDBTypesQuery = "DELETE FROM " + TABLE_TYPES;
        String clearDBRegionsQuery = "DELETE FROM " + TABLE_REGIONS;
        String clearDBDepartementsQuery = "DELETE FROM " + TABLE_DEPARTEMENTS;
        String clearDBSousPrefectureQuery = "DELETE FROM " + TABLE_SOUSPREFECTURES;

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(clearDBThemesQuery);
        db.execSQL(clearDBSousThemesQuery);
        db.execSQL(clearDBTypesQuery);
        db.execSQL(clearDBRegionsQuery);
        db.execSQL(clearDBDepartementsQuery);
        db.execSQL(clearDBSousPrefectureQuery);
        db.close();
    }

    /**
     * Only checks that the file exists on disk. The database is not opened, and no version or
     * table check is made. Pass DB_NAME to test this helper's own file.
     */
    public static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

}
