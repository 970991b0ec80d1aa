/*
 * Shows a list of saved favourites, one row per Favoris, with title, description and a remote
 * image that Picasso loads and scales to a width of 250 pixels. Each row has a button and a card
 * that both copy the clicked item into public static fields and then start an activity. Those
 * fields and the static counters isFavoris and flag are the only data handed over, so they are all
 * written before startActivity is called. The shared static context is replaced by the constructor
 * and again by every new view holder, so the latest one is used for dialogs, sessions and intents.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.ralvalix.cntig.android.sst_mobile_app_final.ConnexionActivity;
import com.ralvalix.cntig.android.sst_mobile_app_final.DemandeActivity;
import com.ralvalix.cntig.android.sst_mobile_app_final.FicheActivity;
import com.ralvalix.cntig.android.sst_mobile_app_final.R;
import com.ralvalix.cntig.android.sst_mobile_app_final.SessionManager;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Favoris;

import java.util.List;

public class FavorisAdapter extends RecyclerView.Adapter<FavorisAdapter.MyViewHolder> {



    /**
     * Read by position in onBindViewHolder, and its size is the item count.
     */
    private List<Favoris> resultListFavoris;

    /**
     * Static and shared by every adapter instance; each button or card click sets it to 4.
     */
    public static   int  isFavoris = 0;


    private int rowLayout;

    ProgressDialog progress;

    /**
     * A button click sets it to 0 when the item's photoStatus is "Oui" and to 1 otherwise; card
     * clicks leave it as it is.
     */
    public static int flag = 0 ;
    public static int ID;

    SessionManager session;


    /**
     * These statics hold the last clicked item. owner and imageLink2 are never written by this
     * adapter, so they keep whatever another class put there.
     */
    public static String owner;
    public static String photoStatus;
    public static String imageLink;
    public static String imageLink2;
    public static String mTitre;
    public static String mDescription;

    /**
     * Static, so every instance shares one context, and the last assignment wins.
     */
    private static Context context;

    public FavorisAdapter(FragmentActivity activity) {

    }




    /**
     * Looks up each row view once so binding does not search the layout again; imgStatus is never
     * assigned and stays null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView groupe;
        public ImageView imgStatus;
        public ImageView imgContenu;
        public Button _btnFavoris;

        public CardView mCardElement;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_nameResulat);
            groupe = (TextView) view.findViewById(R.id.tv_GroupeResultat);
            imgContenu = (ImageView) view.findViewById(R.id.img_favoris);
            _btnFavoris = (Button) view.findViewById(R.id.btnFavoris);

            mCardElement = (CardView) view.findViewById(R.id.cardViewContact);

            context = view.getContext();
        }
    }


    public FavorisAdapter(List<Favoris> resultList, int rowLayout, Context context) {
        this.resultListFavoris = resultList;
        this.rowLayout = rowLayout;
        this.context = context;
        notifyDataSetChanged();

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new MyViewHolder(view);


    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        progress = new ProgressDialog(context);
        for (int i = 0; i < resultListFavoris.size(); i++) {

            // The item is taken by position, not by the loop index, so every pass binds the same
            // favourite.
            final Favoris favoris = resultListFavoris.get(position);
            holder.name.setText(favoris.getTitre());
            holder.groupe.setText(favoris.getDescription());

            // The stored photo path is appended to a fixed base URL; on failure ic_no_image is
            // shown, and fit with centerCrop fills the ImageView after the resize.
            Picasso.with(context).load("https://www.images-host.example/" + resultListFavoris.get(position).getPhotosURL())
                    .transform(new ResizeTransformation(250))
                    .fit()
                    .centerCrop()
                    .error(R.drawable.ic_no_image)
                    .into(holder.imgContenu, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (progress != null) {
                            }
                        }

                        @Override
                        public void onError() {


                        }
                    });

            holder._btnFavoris.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoStatus = favoris.getPhotoStatus();
                    mTitre = favoris.getTitre();
                    mDescription = favoris.getDescription();
                    imageLink = "https://images-host.example/" + favoris.getPhotosURL();
                    ID = favoris.getID_Resultat();
                    // photoStatus must be non-null because equals is called on it; a status other
                    // than "Oui" goes through the login check.
                    if (photoStatus.equals("Oui")) {
                        flag = 0;
                        session = new SessionManager(context );
                        session.checkLogin();
                        isFavoris = 4 ;
                    }
                    else {
                        session = new SessionManager(context );
                        session.checkLogin();
                        // Either way flag becomes 1: a logged-in user goes to DemandeActivity,
                        // anyone else to ConnexionActivity.
                        if (session.isLoggedIn()) {
                            flag = 1;
                            isFavoris = 4 ;
                            Intent _targetActivity = new Intent(context, DemandeActivity.class);
                            context.startActivity(_targetActivity);
                        }
                        else {
                            flag = 1;
                            isFavoris = 4 ;
                            Intent _targetActivity = new Intent(context, ConnexionActivity.class);
                            context.startActivity(_targetActivity);
                        }
                    }
                }
            });


            // The card opens FicheActivity with no login check and does not change flag.
            holder.mCardElement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTitre = favoris.getTitre();
                    mDescription = favoris.getDescription();
                    imageLink = "https://images-host.example/" + favoris.getPhotosURL();
                    isFavoris = 4 ;
                    ID = favoris.getID_Resultat();
                    photoStatus = favoris.getPhotoStatus();
                    Intent _targetActivity = new Intent(context, FicheActivity.class);
                    context.startActivity(_targetActivity);
                }
            });
        }


    }







    @Override
    public int getItemCount() {
        return resultListFavoris.size();

    }


    public class ResizeTransformation implements Transformation {
        private int targetWidth;

        public ResizeTransformation(final int targetWidth) {
            this.targetWidth = targetWidth;
        }

        @Override
        public Bitmap transform(final Bitmap source) {
            // For a 1000×800 source the ratio is 0.8, so a width of 250 gives a height of 200; the
            // cast drops any fraction.
            final double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            final int targetHeight = (int) (targetWidth * aspectRatio);
            final Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            // Picasso expects the source to be recycled when a different bitmap is returned; if
            // createScaledBitmap hands back the source itself, recycling it would break the
            // result.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // The width is part of the key, so cached results for different target widths stay
            // apart.
            return "ResizeTransformation" + targetWidth;
        }

    }


}
