/*
 * Binds a list of advanced-search results to RecyclerView rows, each showing a title, a
 * description and a remote photo that Picasso loads through the width-based ResizeTransformation.
 * A tap on a row's details button or card copies that result into public static fields and then
 * starts another activity, so those fields hold only the last result tapped. The details button
 * chooses a screen from the photo status and the login state. The like button stores a Favoris row
 * in the local Database and posts a notification. One static context, replaced by the constructor
 * and by every new view holder, serves all clicks.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.Adapter;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.ralvalix.cntig.android.sst_mobile_app_final.ConnexionActivity;
import com.ralvalix.cntig.android.sst_mobile_app_final.DemandeActivity;
import com.ralvalix.cntig.android.sst_mobile_app_final.FicheActivity;
import com.ralvalix.cntig.android.sst_mobile_app_final.MainActivity;
import com.ralvalix.cntig.android.sst_mobile_app_final.R;
import com.ralvalix.cntig.android.sst_mobile_app_final.SessionManager;
import com.ralvalix.cntig.android.sst_mobile_app_final.database.Database;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Favoris;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ReponseRechercheAvance;

import java.util.List;

public class RechercheAvanceAdapter extends RecyclerView.Adapter<RechercheAvanceAdapter.MyViewHolder> {
    private List<ReponseRechercheAvance> myresultList;
    private int rowLayout;
    /**
     * Static, so every instance shares it. It is used to start activities, open the database and
     * post notifications, and it holds whichever context was stored last.
     */
    private static Context context;
    /**
     * ID and the public static strings below hold the last result copied by a details or card tap,
     * and stay set after the adapter is gone.
     */
    public static int ID = 0;
    public static String photoStatus;
    public static String owner;
    public static String imageLink;
    public static String imageLink2;
    public static String mTitre;
    public static String mDescription;
    SessionManager session;
    /**
     * A single Favoris object is reused by every like tap, and its fields are overwritten before
     * each save.
     */
    Favoris mFavoris = new Favoris();
    ProgressDialog progress;
    /**
     * Every details or card tap in this adapter sets this to 2, while ResultatAdapter uses its own
     * field set to 1.
     */
    public static int isRechercheAvance;
    /**
     * One value shared by every row and every adapter instance. The details button sets it, and
     * ConnexionActivity reads it after a login. The like buttons keep their own state.
     */
    public static int flag = 0;

    /**
     * Sets no list and no layout; only the three-argument constructor prepares the adapter for
     * display.
     */
    public RechercheAvanceAdapter(FragmentActivity activity) {}

    /**
     * Keeps the caller's list by reference rather than copying it. rowLayout is the layout
     * resource inflated for every row.
     */
    public RechercheAvanceAdapter(List<ReponseRechercheAvance> resultList, int rowLayout, Context context) {
        this.myresultList = resultList;
        this.rowLayout = rowLayout;
        this.context = context;
        notifyDataSetChanged();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView groupe;
        public ImageView imgContenu;
        public ImageView imgStatus;
        public Button _btnDetailsView;
        public ImageButton imgBtnLike;
        public CardView mCardElement;


        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_nameResulat);
            groupe = (TextView) view.findViewById(R.id.tv_GroupeResultat);
            imgContenu = (ImageView) view.findViewById(R.id.iv_avatar);
            _btnDetailsView = (Button) view.findViewById(R.id.btnResultatDemande);
            imgBtnLike = (ImageButton) view.findViewById(R.id.btnLikeResult);
            mCardElement = (CardView) view.findViewById(R.id.cardViewContact);


            // Overwrites the adapter-wide static context with this row's context, so later clicks
            // in any row use the context of the newest holder.
            context = view.getContext();

        }


    }

    @Override
    public RechercheAvanceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RechercheAvanceAdapter.MyViewHolder holder, int position) {
        progress = new ProgressDialog(context);
        // Final so the listeners below capture this row's result. Each bind installs new
        // listeners, so a recycled holder acts on its new row.
        final ReponseRechercheAvance resultat = myresultList.get(position);
        holder.name.setText(resultat.getTitre());
        holder.groupe.setText(resultat.getDescription());

        for (ReponseRechercheAvance resul : myresultList) {
            // The photo path is added to a fixed base URL, scaled to width 250, then fitted and
            // centre-cropped into the view, with ic_no_image shown on error. Neither callback
            // changes anything.
            Picasso.with(context)
                    .load("https://www.photos.example/" + myresultList.get(position).getPhotoUrl())
                    .transform(new RechercheAvanceAdapter.ResizeTransformation(250))
                    .fit().centerCrop()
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
        }

        // The result is copied into the static fields before any activity starts, because the
        // started activities receive no extras. Status "Oui" sets flag 0 and leaves what comes
        // next to SessionManager.checkLogin. Any other status sets flag 1 and opens
        // DemandeActivity when logged in, or ConnexionActivity when not.
        holder._btnDetailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                photoStatus = resultat.getPhotoStatus();
                owner = resultat.getOwner();
                mTitre = resultat.getTitre();
                mDescription = resultat.getDescription();
                imageLink = "https://photos.example/" + resultat.getPhotoUrl();
                // Stays null when there is no photo URL.
                imageLink2 = resultat.getPhotoUrl();
                ID = resultat.getID();

                // A null photo status throws NullPointerException here.
                if (photoStatus.equals("Oui")) {

                    flag = 0;
                    isRechercheAvance = 2;

                    // This branch starts no activity itself; what follows depends on checkLogin.
                    session = new SessionManager(context);
                    session.checkLogin();

                } else {

                    flag = 1;

                    session = new SessionManager(context);


                    // Both paths set isRechercheAvance to 2 before starting their activity.
                    if (session.isLoggedIn()){

                        isRechercheAvance = 2;

                        Intent targettedActivity=new Intent(context,DemandeActivity.class);
                        context.startActivity(targettedActivity);

                    }else {

                            isRechercheAvance = 2;


                        Intent targettedActivity=new Intent(context,ConnexionActivity.class);
                        context.startActivity(targettedActivity);

                    }


                }

            }
        });


        // Each row's button keeps its own state as its selected flag. Unselected, the tap saves
        // this row as a favourite, shows the plain icon, posts a notification and selects it.
        // Selected, it shows the selected icon and unselects it; nothing is removed from the
        // database.
        holder.imgBtnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new Database helper is built on every tap from the shared static context.
                Database mdatabase = new Database(context);

                if (!holder.imgBtnLike.isSelected()){

                    holder.imgBtnLike.setSelected(true);

                    mFavoris.setID_Resultat(resultat.getID());
                    // A null title throws here, before anything is written.
                    mFavoris.setTitre(resultat.getTitre().toString());
                    mFavoris.setDescription(resultat.getDescription());
                    mFavoris.setPhotosURL(resultat.getPhotoUrl());
                    mFavoris.setPhotoStatus(resultat.getPhotoStatus());
                    mdatabase.addDataFavoris(mFavoris);

                    holder.imgBtnLike.setImageResource(R.drawable.ic_favoris_plus);
                    // The notification is posted only after addDataFavoris returns, so a throwing
                    // insert posts none.
                    addNotification();

                }else {

                    holder.imgBtnLike.setImageResource(R.drawable.ic_favoris_plus_selected);
                    holder.imgBtnLike.setSelected(false);
                }



            }

        });


        // Copies title, description, image link, ID, photo status and isRechercheAvance, but not
        // owner or imageLink2, which keep their values from the last details tap. FicheActivity
        // then opens with no login check.
        holder.mCardElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                mTitre = resultat.getTitre();
                mDescription = resultat.getDescription();
                imageLink = "https://photos.example/" + resultat.getPhotoUrl();
                isRechercheAvance=2;
                ID = resultat.getID();
                photoStatus = resultat.getPhotoStatus();


                Intent targettedActivity=new Intent(context,FicheActivity.class);
                context.startActivity(targettedActivity);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor, so this throws if that list is null.
        return myresultList.size();
    }


    /**
     * Opens a chooser for a plain-text mail with one empty recipient, one empty CC, and a preset
     * subject and body. It then finishes the static context, which must be an Activity or the cast
     * throws ClassCastException. If ActivityNotFoundException is raised, the catch shows a toast
     * instead.
     */
    protected void sendEmail() {
        Log.i("Send email", "");

        String[] TO = {""};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");


        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Objet :");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Entrer votre message ");

        try {
            context.startActivity(Intent.createChooser(emailIntent, "Envoyer un mail..."));
            ((Activity) context).finish();
            Log.i("Finished sending email...", "");
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the default ringtone URI for the sound, or the default notification sound if none is
     * set. Vibration is nine 500 ms steps, the lights blink blue 500 ms on and 500 ms off, and
     * tapping the notification opens MainActivity and dismisses it.
     */
    private void addNotification() {

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (alarmSound == null){

            alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (alarmSound == null){

                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_favoris_plus)
                        .setContentTitle("FAVORIS")
                        .setContentText("Votre favoris a bien été ajoutée !")
                        .setColor(Color.RED)
                        .setAutoCancel(true)
                        .setVibrate(new long[] { 500, 500, 500, 500, 500, 500,
                                500, 500, 500 })
                        .setLights(Color.BLUE, 500, 500)
                        .setSound(alarmSound)
                        .setStyle(new NotificationCompat.InboxStyle());
        Intent notificationIntent = new Intent(context, MainActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every favourite
        // notification.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        // Add as notification
        NotificationManager manager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new favourite notification replace the previous one instead of
        // stacking.
        manager.notify(0, builder.build());
    }

    /**
     * Scales a bitmap to a fixed width and keeps its aspect ratio. For example, a 1000x600 source
     * at width 250 gives ratio 0.6 and height 150.
     */
    public class ResizeTransformation implements Transformation {
        private int targetWidth;

        public ResizeTransformation(int width) {
            targetWidth = width;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            // The cast truncates: 1000x601 gives 250 * 0.601 = 150.25 and so 150. A 1000x1 source
            // gives 0.25 and so 0, which createScaledBitmap rejects with IllegalArgumentException.
            int targetHeight = (int) (targetWidth * aspectRatio);
            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            // Picasso expects a transformation that returns a new bitmap to recycle its source.
            if (result != source) {
                // Same bitmap is returned if sizes are the same
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // The width is part of the key so that Picasso caches results for different widths
            // separately.
            return "ResizeTransformation" + targetWidth;
        }
    }
}
