/*
 * Binds a list of catalogue entries into RecyclerView rows that show a title, a label, a
 * description and a photo fetched with Picasso and resized by the nested ResizeTransformation.
 * Each row has two buttons whose listeners copy the clicked entry into public static fields, so
 * the values persist after the adapter and are shared by every instance. The details button starts
 * FicheActivity once for each NavigationDrawerFragment theme field that holds its label. The
 * request button branches on the photo status and the session's login state to start
 * DemandeActivity or ConnexionActivity, or to call the session's checkLogin. All launches go
 * through the static context, which the constructor and each new view holder overwrite.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.ralvalix.cntig.android.sst_mobile_app_final.ConnexionActivity;
import com.ralvalix.cntig.android.sst_mobile_app_final.DemandeActivity;
import com.ralvalix.cntig.android.sst_mobile_app_final.FicheActivity;
import com.ralvalix.cntig.android.sst_mobile_app_final.R;
import com.ralvalix.cntig.android.sst_mobile_app_final.SessionManager;
import com.ralvalix.cntig.android.sst_mobile_app_final.fragment.NavigationDrawerFragment;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ResponseCatalogue;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiClient;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiInterface;

import java.util.List;

public class CatalogueAdapter extends RecyclerView.Adapter<CatalogueAdapter.MyViewHolder> {

    /**
     * Static, so one context is shared by all adapters. The last constructor call or view holder
     * creation sets it, and every click and sendEmail use whatever value it holds at that moment.
     */
    private static Context context;
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    ProgressDialog progress;
    List<ResponseCatalogue>  myCatalogue;
    private int rowLayout;
    /**
     * Hold the values of the most recently clicked row, and a later click on any row overwrites
     * them. A field that a given button does not assign keeps its previous value.
     */
    public static String imageLink, imageLink2, mTitre, mGroupe, mDescription, owner, photoStatusCatalogue;
    /**
     * ID is copied from the clicked entry, and every matching click in both buttons sets
     * isCatalogue to 0.
     */
    public static int ID, isCatalogue,type ;
    public static boolean listHasValue;
    /**
     * Set by the request button: 0 when the photo status is "Oui" and 1 otherwise. It keeps its
     * last value until the next such click.
     */
    public static int flag=0;

   SessionManager session;

    /**
     * Sets nothing, so myCatalogue stays null and rowLayout stays 0. getItemCount and
     * onCreateViewHolder depend on the values that only the other constructor supplies.
     */
    public CatalogueAdapter(FragmentActivity activity) {
    }

    /**
     * The list is kept by reference, not copied, so later changes to it appear in the rows after a
     * notify call. The context argument also replaces the shared static context.
     */
    public CatalogueAdapter(List<ResponseCatalogue> myCatalogue, int rowLayout, Context context) {
        this.myCatalogue = myCatalogue;
        this.rowLayout = rowLayout;
        this.context = context;
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself. The parent is still
        // passed so that the row's layout parameters are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Final so that both click listeners capture this entry. setOnClickListener replaces any
        // earlier listener, so a recycled holder always acts on the entry it was last bound to.
        final ResponseCatalogue moncatalogue = myCatalogue.get(position);
        holder.mDataName.setText(moncatalogue.getTitre());
        holder.mGroupeName.setText(moncatalogue.getLibelle());
        holder.mDescriptionData.setText(moncatalogue.getDescription());

        // photos recameeras depuis le site
        for (ResponseCatalogue catalogue : myCatalogue)
        {
            // The URL is the site base followed by the entry's photo path. The request combines
            // fit and centerCrop to the ImageView's size with ResizeTransformation's 250-pixel
            // width, and the ic_no_image drawable is shown if loading fails. The callback does
            // nothing on either outcome.
            Picasso.with(context).load("https://www.portal.example/" + myCatalogue.get(position).getPhotoUrl()).transform(new ResizeTransformation(250)).fit().centerCrop().error(R.drawable.ic_no_image).into(holder.imgSatellite, new Callback() {
                @Override
                public void onSuccess()
                {

                }
                @Override
                public void onError()
                {
                }
            });
        }

      // The theme fields of NavigationDrawerFragment are read when the button is clicked, not when
      // the row is bound, so a theme change after binding affects the next click.
      holder.mBtnFiche.setOnClickListener(new View.OnClickListener() {
        @Override
         public void onClick(View view)
        {
            // Set before any theme test, so they are stored even when no theme matches.
            photoStatusCatalogue = moncatalogue.getPhotoStatus() ;
            imageLink="https://portal.example/"+moncatalogue.getPhotoUrl();

            // Each theme is tested in its own if, not else-if. The eight blocks differ only in the
            // theme they test.
            if(NavigationDrawerFragment.ThemeImagerie=="Imagerie satellitaire")
            {
                // The fields are written before startActivity. The new activity is created only
                // after this handler returns on the main thread, so it sees these values and also
                // the isCatalogue set after the call.
                mTitre=moncatalogue.getTitre();
                mGroupe=moncatalogue.getLibelle();
                mDescription= moncatalogue.getDescription() ;
                owner=moncatalogue.getOwner();
                photoStatusCatalogue = moncatalogue.getPhotoStatus() ;
                ID = moncatalogue.getID();
                Intent _targetActivity = new Intent(CatalogueAdapter.context, FicheActivity.class);
                CatalogueAdapter.context.startActivity(_targetActivity);
                isCatalogue = 0;

            }
            // Because the tests are independent, if ThemeImagerie and ThemeForestiere both hold
            // their labels, FicheActivity is started twice for the same entry.
            if(NavigationDrawerFragment.ThemeForestiere=="Terres forestière")
            {
                mTitre=moncatalogue.getTitre();
                mGroupe=moncatalogue.getLibelle();
                mDescription= moncatalogue.getDescription() ;
                photoStatusCatalogue = moncatalogue.getPhotoStatus() ;
                owner=moncatalogue.getOwner();
                ID = moncatalogue.getID();
                Intent _targetActivity = new Intent(CatalogueAdapter.context, FicheActivity.class);
                CatalogueAdapter.context.startActivity(_targetActivity);
                isCatalogue = 0;}

            if(NavigationDrawerFragment.ThemeCultivees=="Terres cultivées")
            {
                mTitre=moncatalogue.getTitre();
                mGroupe=moncatalogue.getLibelle();
                mDescription= moncatalogue.getDescription() ;
                photoStatusCatalogue = moncatalogue.getPhotoStatus() ;
                owner=moncatalogue.getOwner();
                ID = moncatalogue.getID();
                Intent _targetActivity = new Intent(CatalogueAdapter.context, FicheActivity.class);
                CatalogueAdapter.context.startActivity(_targetActivity);
                isCatalogue = 0;

            }
            if(NavigationDrawerFragment.ThemeGramineens=="Terres graminéenes")
            {
                mTitre=moncatalogue.getTitre();
                mGroupe=moncatalogue.getLibelle();
                mDescription= moncatalogue.getDescription() ;
                photoStatusCatalogue = moncatalogue.getPhotoStatus() ;
                owner=moncatalogue.getOwner();
                ID = moncatalogue.getID();
                Intent _targetActivity = new Intent(CatalogueAdapter.context, FicheActivity.class);
                CatalogueAdapter.context.startActivity(_targetActivity);
                isCatalogue = 0;

            }
            if(NavigationDrawerFragment.themeHumides=="Terres humides")
            {
                mTitre=moncatalogue.getTitre();
                mGroupe=moncatalogue.getLibelle();
                mDescription= moncatalogue.getDescription() ;
                photoStatusCatalogue = moncatalogue.getPhotoStatus() ;
                owner=moncatalogue.getOwner();
                ID = moncatalogue.getID();
                Intent _targetActivity = new Intent(CatalogueAdapter.context, FicheActivity.class);
                CatalogueAdapter.context.startActivity(_targetActivity);
                isCatalogue = 0;

            }
            if(NavigationDrawerFragment.themeEtabHumains=="Etablissements humains")
            {
                mTitre=moncatalogue.getTitre();
                mGroupe=moncatalogue.getLibelle();
                mDescription= moncatalogue.getDescription() ;
                photoStatusCatalogue = moncatalogue.getPhotoStatus() ;
                owner=moncatalogue.getOwner();
                ID = moncatalogue.getID();
                Intent _targetActivity = new Intent(CatalogueAdapter.context, FicheActivity.class);
                CatalogueAdapter.context.startActivity(_targetActivity);
                isCatalogue = 0;

            }
            if(NavigationDrawerFragment.themeAutresTerres=="Autres terres")
            {
                mTitre=moncatalogue.getTitre();
                mGroupe=moncatalogue.getLibelle();
                mDescription= moncatalogue.getDescription() ;
                photoStatusCatalogue = moncatalogue.getPhotoStatus() ;
                owner=moncatalogue.getOwner();
                ID = moncatalogue.getID();
                Intent _targetActivity = new Intent(CatalogueAdapter.context, FicheActivity.class);
                CatalogueAdapter.context.startActivity(_targetActivity);
                isCatalogue = 0;

            }
            if(NavigationDrawerFragment.themeDeforestation=="Déforestation")
            {
                mTitre=moncatalogue.getTitre();
                mGroupe=moncatalogue.getLibelle();
                mDescription= moncatalogue.getDescription() ;
                photoStatusCatalogue = moncatalogue.getPhotoStatus() ;
                owner=moncatalogue.getOwner();
                ID = moncatalogue.getID();
                Intent _targetActivity = new Intent(CatalogueAdapter.context, FicheActivity.class);
                CatalogueAdapter.context.startActivity(_targetActivity);
                isCatalogue = 0;

            }

        }
      });
        // Unlike the details button, this listener stores every detail field, including imageLink2
        // and ID, before any theme test. They are therefore kept even when no theme matches.
        holder.mBtnDemande.setOnClickListener(new View.OnClickListener() {
            @Override
             public void onClick(View view)
            {
                // The status is read from this entry again, so the branches below use this row's
                // status rather than a value left over from an earlier click.
                photoStatusCatalogue=moncatalogue.getPhotoStatus();
                mTitre=moncatalogue.getTitre();
                mGroupe=moncatalogue.getLibelle();
                mDescription= moncatalogue.getDescription() ;
                owner=moncatalogue.getOwner();
                // Unlike the concatenation below, which produces the text "null", this stays null
                // when there is no photo URL.
                imageLink2= (String) moncatalogue.getPhotoUrl();
                imageLink="https://portal.example/"+moncatalogue.getPhotoUrl();
                ID= moncatalogue.getID();

                // Each theme block below is an independent if, as in the details button. The inner
                // test needs a non-null photo status, because calling equals on null throws
                // NullPointerException.
                if(NavigationDrawerFragment.ThemeImagerie=="Imagerie satellitaire")
                 {
                     // In the "Oui" case flag is 0 and only the session's checkLogin is called.
                     // This adapter starts no activity in this branch.
                     if (photoStatusCatalogue.equals("Oui")) //Cas déjà recameré à téléchager
                     {
                         isCatalogue = 0;
                         flag=0;
                         // A new SessionManager is built from the shared context on every click,
                         // and the session field keeps only the latest one.
                         session = new SessionManager(context);
                         session.checkLogin();

                     }
                     else
                     {  //Cas de recamération
                         // Otherwise flag is 1. A logged-in session goes to DemandeActivity and
                         // any other goes to ConnexionActivity. flag is set before the launch, so
                         // it already holds 1 when the activity starts.
                         session = new SessionManager(context);
                         isCatalogue = 0;
                         flag=1;
                         if (session.isLoggedIn()) {
                             //Rédirection vers DemandeActivity
                             Intent _targetActivity = new Intent(CatalogueAdapter.context, DemandeActivity.class);
                             CatalogueAdapter.context.startActivity(_targetActivity);
                         } else {
                             //Rédirection vers ConnexionActivity
                             Intent _targetActivity = new Intent(CatalogueAdapter.context, ConnexionActivity.class);
                             CatalogueAdapter.context.startActivity(_targetActivity);
                         }
                     }
                }

                // Same branches and flag values as the satellite-imagery block, chosen by this
                // theme's field.
                if(NavigationDrawerFragment.ThemeForestiere=="Terres forestière" )
                {
                    if(photoStatusCatalogue.equals("Oui"))
                    {
                            isCatalogue=0;
                            flag=0;
                            session = new SessionManager(context);
                            session.checkLogin();

                    }
                    else
                    {
                        isCatalogue=0;
                        flag=1;
                        session=new SessionManager(context);

                        if(session.isLoggedIn())
                        {


                            Intent _targetActivity = new Intent(CatalogueAdapter.context, DemandeActivity.class);
                            CatalogueAdapter.context.startActivity(_targetActivity);
                        }
                        else
                        {

                            Intent _targetActivity = new Intent(CatalogueAdapter.context, ConnexionActivity.class);
                            CatalogueAdapter.context.startActivity(_targetActivity);
                        }
                    }
                }
                if(NavigationDrawerFragment.ThemeCultivees=="Terres cultivées")
                {
                    if(photoStatusCatalogue.equals("Oui"))
                    {
                        isCatalogue=0;
                        flag=0;
                        session = new SessionManager(context);
                        session.checkLogin();

                    }
                    else
                    {
                        isCatalogue=0;
                        flag=1;
                        session=new SessionManager(context);

                        if(session.isLoggedIn())
                        {
                            //Rédirection vers DemandeActivity
                            Intent _targetActivity = new Intent(CatalogueAdapter.context, DemandeActivity.class);
                            CatalogueAdapter.context.startActivity(_targetActivity);
                        }
                        else
                        {
                            //Rédirection vers ConnexionActivity
                            Intent _targetActivity = new Intent(CatalogueAdapter.context, ConnexionActivity.class);
                            CatalogueAdapter.context.startActivity(_targetActivity);
                        }
                    }
                }
                // This theme differs from the others. In the "Oui" case, checkLogin is followed by
                // a start of DemandeActivity when the user is logged in. The other case also calls
                // checkLogin before choosing between DemandeActivity and ConnexionActivity.
                if(NavigationDrawerFragment.ThemeGramineens=="Terres graminéenes")
                {
                    if(photoStatusCatalogue.equals("Oui"))
                    {
                        isCatalogue=0;
                        flag=0;
                        session = new SessionManager(context);
                        session.checkLogin();
                        if(session.isLoggedIn())
                        {
                            //Rédirection vers DemandeActivity
                            Intent _targetActivity = new Intent(CatalogueAdapter.context, DemandeActivity.class);
                            CatalogueAdapter.context.startActivity(_targetActivity);

                        }

                    }
                    else
                    {
                        isCatalogue=0;
                        flag=1;
                        session=new SessionManager(context);
                        session.checkLogin();

                        if(session.isLoggedIn())
                        {
                            //Rédirection vers DemandeActivity
                            Intent _targetActivity = new Intent(CatalogueAdapter.context, DemandeActivity.class);
                            CatalogueAdapter.context.startActivity(_targetActivity);
                        }
                        else
                        {
                            //Rédirection vers ConnexionActivity
                            Intent _targetActivity = new Intent(CatalogueAdapter.context, ConnexionActivity.class);
                            CatalogueAdapter.context.startActivity(_targetActivity);
                        }
                    }
                }
                if(NavigationDrawerFragment.themeHumides=="Terres humides")
                {
                    if(photoStatusCatalogue.equals("Oui"))
                    {
                        isCatalogue=0;
                        flag=0;
                        session = new SessionManager(context);
                        session.checkLogin();

                    }
                    else
                    {
                        isCatalogue=0;
                        flag=1;
                        session=new SessionManager(context);

                        if(session.isLoggedIn())
                        {
                            //Rédirection vers DemandeActivity
                            Intent _targetActivity = new Intent(CatalogueAdapter.context, DemandeActivity.class);
                            CatalogueAdapter.context.startActivity(_targetActivity);

                        }
                        else
                        {
                            //Rédirection vers ConnexionActivity
                            Intent _targetActivity = new Intent(CatalogueAdapter.context, ConnexionActivity.class);
                            CatalogueAdapter.context.startActivity(_targetActivity);
                        }
                    }
                }
                if(NavigationDrawerFragment.themeEtabHumains=="Etablissements humains")
                {
                    if(photoStatusCatalogue.equals("Oui"))
                    {
                        isCatalogue=0;
                        flag=0;
                        session = new SessionManager(context);
                        session.checkLogin();

                    }
                    else
                    {
                        isCatalogue=0;
                        flag=1;
                        session=new SessionManager(context);

                        if(session.isLoggedIn())
                        {
                            //Rédirection vers DemandeActivity
                            Intent _targetActivity = new Intent(CatalogueAdapter.context, DemandeActivity.class);
                            CatalogueAdapter.context.startActivity(_targetActivity);

                        }
                        else
                        {
                            //Rédirection vers ConnexionActivity
                            Intent _targetActivity = new Intent(CatalogueAdapter.context, ConnexionActivity.class);
                            CatalogueAdapter.context.startActivity(_targetActivity);
                        }
                    }
                }
                if(NavigationDrawerFragment.themeAutresTerres=="Autres terres")
                {
                    if(photoStatusCatalogue.equals("Oui"))
                    {
                        isCatalogue=0;
                        flag=0;
                        session = new SessionManager(context);
                        session.checkLogin();

                    }
                    else
                    {
                        isCatalogue=0;
                        flag=1;
                        session=new SessionManager(context);

                        if(session.isLoggedIn())
                        {
                            //Rédirection vers DemandeActivity
                            Intent _targetActivity = new Intent(CatalogueAdapter.context, DemandeActivity.class);
                            CatalogueAdapter.context.startActivity(_targetActivity);

                        }
                        else
                        {
                            //Rédirection vers ConnexionActivity
                            Intent _targetActivity = new Intent(CatalogueAdapter.context, ConnexionActivity.class);
                            CatalogueAdapter.context.startActivity(_targetActivity);
                        }
                    }
                }

                if(NavigationDrawerFragment.themeDeforestation=="Déforestation")
                {
                    if(photoStatusCatalogue.equals("Oui"))
                    {
                        isCatalogue=0;
                        flag=0;
                        session = new SessionManager(context);
                        session.checkLogin();

                    }
                    else
                    {
                        isCatalogue=0;
                        flag=1;
                        session=new SessionManager(context);


                        if(session.isLoggedIn())
                        {
                            //Rédirection vers DemandeActivity
                            Intent _targetActivity = new Intent(CatalogueAdapter.context, DemandeActivity.class);
                            CatalogueAdapter.context.startActivity(_targetActivity);

                        }
                        else
                        {
                            //Rédirection vers ConnexionActivity
                            Intent _targetActivity = new Intent(CatalogueAdapter.context, ConnexionActivity.class);
                            CatalogueAdapter.context.startActivity(_targetActivity);
                        }
                    }
                }

            }
        });
    }
    @Override
    public int getItemCount()
    {
        // Throws NullPointerException when the adapter was built with the activity-only
        // constructor, because the list is then null.
        return myCatalogue.size();
    }

    /**
     * Static nested holder that looks up the row's views once, so binding only sets their
     * contents.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView mDataName;
        public TextView mGroupeName;
        public TextView mDescriptionData;
        public ImageView imgSatellite;
        public Button mBtnFiche;
        public Button mBtnDemande;
        public ImageView imgStatus;

        public MyViewHolder(View view) {
            super(view);
            mDataName = (TextView) view.findViewById(R.id.tvDataName);
            mGroupeName = (TextView) view.findViewById(R.id.tv_GroupeName);
            mDescriptionData = (TextView) view.findViewById(R.id.tv_descritionCatalogue);
            imgSatellite = (ImageView) view.findViewById(R.id.imagSatellite);
            mBtnFiche = (Button) view.findViewById(R.id.btnFiche);
            mBtnDemande = (Button) view.findViewById(R.id.btnDemande);
            // Writes the outer static context with the row's context, which comes from the parent
            // RecyclerView. Each inflated row therefore refreshes the context the click handlers
            // launch from.
            context = view.getContext();

        }
    }

    /**
     * Builds an ACTION_SEND email with a fixed recipient, a CC array holding one empty string, a
     * subject and a body, then opens a chooser. The context must be an Activity here, because it
     * is cast in order to finish it once the chooser has been launched.
     */
    protected void sendEmail() {

      Log.i("Send email", "");
        String[] TO = {"support@mail.example"};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");


        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Objet :");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Entrer votre message ");

        // If no activity can handle the chooser intent, startActivity throws
        // ActivityNotFoundException. In that case finish and the confirmation toast are skipped
        // and only the error toast appears.
        try {
           // The chooser is started before finish, so the current activity closes while the
           // chooser is on screen.
           context.startActivity(Intent.createChooser(emailIntent, "Envoyer un mail..."));
            ((Activity) context).finish();
           // The toast echoes the body text read back from the intent after the prefix "Email .".
           Toast.makeText(context ,"Email ." + emailIntent.getStringExtra(Intent.EXTRA_TEXT), Toast.LENGTH_SHORT).show();
            Log.i("Finished sending email...", "");
        }
        catch (ActivityNotFoundException ex)
        {
            Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picasso transformation that scales a bitmap to a fixed width while keeping the source's
     * aspect ratio.
     */
    public class ResizeTransformation implements Transformation
    {

        private int targetWidth;

        public ResizeTransformation(int width)
        {
            targetWidth = width;
        }

        @Override
        public Bitmap transform(Bitmap source)
        {
            // For example, a 1000×600 source gives a ratio of 0.6, so targetHeight = (int)(250 ×
            // 0.6) = 150. For a 1000×333 source the height 83.25 is truncated to 83.
            double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            int targetHeight = (int) (targetWidth * aspectRatio);
            // filter false means no bilinear filtering is applied while scaling.
            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            // Picasso expects a transformation that returns a new bitmap to recycle its source.
            // createScaledBitmap can return the source itself when the size already matches, and
            // recycling it then would return an unusable bitmap.
            if (result != source)
            {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key()
        {
            // Picasso folds this key into its cache key, so including the width keeps results of
            // different widths apart.
            return "ResizeTransformation" + targetWidth;
        }
    }
}
