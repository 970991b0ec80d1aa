/*
 * Shows catalogue entries (ResponseCatalogue) as rows with title, description and a Picasso image
 * scaled to a width of 250. The details button and the card copy the clicked entry into public
 * static fields, set isFeed to 3 and start an activity, so those fields must be filled before
 * startActivity. The like button stores the entry as a Favoris in the local Database and posts a
 * notification, keeping its on/off state in the button's selected flag. A static context is shared
 * by every instance and is overwritten by each constructor call and each new view holder;
 * sendEmail and addNotification also use it.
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
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ResponseCatalogue;

import java.util.List;

public class Feed extends RecyclerView.Adapter<Feed.MyViewHolder> {



    /**
     * Read by position when binding, and its size is the item count.
     */
    private List<ResponseCatalogue> myresultList;

    /**
     * Static; each details or card click sets it to 3.
     */
    public static   int  isFeed = 0;


    private int rowLayout;

    /**
     * One Favoris object serves every like in every row; its fields are overwritten just before
     * each addDataFavoris call.
     */
    Favoris mFavoris = new Favoris() ;

    ProgressDialog progress;

    /**
     * Static and shared by all rows. A details click sets it to 0 or 1, and ConnexionActivity reads
     * it after a login. The like buttons keep their own state.
     */
    public static int flag = 0 ;
    /**
     * Holds the ID of the last clicked entry.
     */
    public static int ID;

    SessionManager session;


    /**
     * Static copies of the last clicked entry; only the details button writes owner and
     * imageLink2, while the card leaves them as they were.
     */
    public static String owner;
    public static String photoStatus;
    public static String imageLink;
    public static String imageLink2;
    public static String mTitre;
    public static String mDescription;

    /**
     * Static and shared, so the last constructor or view holder to set it decides which context is
     * used.
     */
    private static Context context;

    public Feed(FragmentActivity activity) {

    }


    /**
     * imgBtnLike is cast to ImageButton when it is looked up but kept as an ImageView, which is
     * enough for selection and icon changes.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView groupe;
        public ImageView imgStatus;
        public ImageView imgContenu;
        public Button _btnDetailsView;
        public ImageView  imgBtnLike ;

        public CardView mCardElement;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_nameResulat);
            groupe = (TextView) view.findViewById(R.id.tv_GroupeResultat);
            imgContenu = (ImageView) view.findViewById(R.id.iv_avatar);
            _btnDetailsView = (Button) view.findViewById(R.id.btnResultatDemande);
            imgBtnLike = (ImageButton) view.findViewById(R.id.btnLikeResult);
            mCardElement = (CardView) view.findViewById(R.id.cardViewContact);

            context = view.getContext();
        }
    }



    public Feed(List<ResponseCatalogue> resultList, int rowLayout, Context context) {
        this.myresultList = resultList;
        this.rowLayout = rowLayout;
        this.context = context;
        notifyDataSetChanged();

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new MyViewHolder(view);


    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        progress = new ProgressDialog(context);

        // Declared final so the click listeners below capture the entry bound at this position.
        final ResponseCatalogue resultat = myresultList.get(position);
        holder.name.setText(resultat.getTitre());
        holder.groupe.setText(resultat.getDescription());

        // Each pass loads the image of the entry at position, not of catalogue, into the same
        // ImageView, so the number of loads equals the list size.
        for (ResponseCatalogue catalogue : myresultList  ) {

            // ADD ImageLink
            Picasso.with(context).load("https://www.images-host.example/" + myresultList.get(position).getPhotoUrl())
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
        }

        holder._btnDetailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoStatus = resultat.getPhotoStatus();
                owner = resultat.getOwner();
                mTitre = resultat.getTitre();
                mDescription = resultat.getDescription();
                imageLink = "https://images-host.example/" + resultat.getPhotoUrl();
                // Unlike the concatenation above, which yields "null" text, this stays null when
                // there is no photo URL.
                imageLink2 = (String) resultat.getPhotoUrl() ;
                ID = resultat.getID();
                // The status must be non-null because equals is called on it. For "Oui" the
                // session check runs and no activity is started here; flag becomes 0.
                if (photoStatus.equals("Oui")) {
                    flag = 0;
                    isFeed = 3 ;
                    session = new SessionManager(context );
                    session.checkLogin();
                }
                else {
                    // flag is set to 1 before the login test, so both branches hand 1 to the
                    // started activity.
                    flag = 1;
                    session = new SessionManager(context );
                    // A logged-in user goes to DemandeActivity, anyone else to ConnexionActivity,
                    // with the same static fields filled either way.
                    if (session.isLoggedIn()) {
                        isFeed = 3 ;
                        Intent _targetActivity = new Intent(context, DemandeActivity.class);
                        context.startActivity(_targetActivity);
                    }
                    else {
                        isFeed = 3 ;
                        Intent _targetActivity = new Intent(context, ConnexionActivity.class);
                        context.startActivity(_targetActivity);
                    }
                }
            }
        });


        holder.imgBtnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new Database helper is built on every tap, using the shared static context.
                Database mdatabase = new Database(context);
                // Each row's button keeps its own state as its selected flag. Unselected, the tap
                // saves the item, shows ic_favoris_plus, posts a notification and selects it.
                // Selected, it only swaps the icon and unselects it; nothing is removed from the
                // database.
                if(!holder.imgBtnLike.isSelected()) {
                    holder.imgBtnLike.setSelected(true);
                    mFavoris.setID_Resultat(resultat.getID());
                    mFavoris.setTitre(resultat.getTitre().toString());
                    mFavoris.setDescription(resultat.getDescription());
                    mFavoris.setPhotosURL((String) resultat.getPhotoUrl());
                    mFavoris.setPhotoStatus(resultat.getPhotoStatus());
                    mdatabase.addDataFavoris(mFavoris);
                    holder.imgBtnLike.setImageResource(R.drawable.ic_favoris_plus);
                    // The notification is posted only on the saving branch, after the insert.
                    addNotification( );
                }
                else {
                        holder.imgBtnLike.setImageResource(R.drawable.ic_favoris_plus_selected);
                        holder.imgBtnLike.setSelected(false);
                }

            }
        });

        // The card opens FicheActivity with no login check and updates only title, description,
        // link, ID and status.
        holder.mCardElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTitre = resultat.getTitre();
                mDescription = resultat.getDescription();
                imageLink = "https://images-host.example/" + resultat.getPhotoUrl();
                isFeed = 3 ;
                ID = resultat.getID();
                photoStatus = resultat.getPhotoStatus();
                Intent _targetActivity = new Intent(context, FicheActivity.class);
                context.startActivity(_targetActivity);
            }
        });




    }


    @Override
    public int getItemCount() {
        return myresultList.size();

    }


    public class ResizeTransformation implements Transformation {
        private int targetWidth;

        public ResizeTransformation(final int targetWidth) {
            this.targetWidth = targetWidth;
        }

        @Override
        public Bitmap transform(final Bitmap source) {
            // For a 500×300 source the ratio is 0.6, so a width of 250 gives a height of 150,
            // truncated to an int.
            final double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            final int targetHeight = (int) (targetWidth * aspectRatio);
            final Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            // The source is recycled only when a new bitmap was made, because Picasso expects that
            // when a different bitmap is returned.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // The width is part of the cache key so results for different widths do not collide.
            return "ResizeTransformation" + targetWidth;
        }

    }

    /**
     * Opens a chooser for a plain-text mail with empty To and CC lists and a filled-in subject and
     * body, then finishes the context, which must be an Activity for the cast. If no app can
     * handle the intent, a toast is shown instead.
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
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void addNotification() {
        // The default ringtone URI is looked up first; only when both lookups return null is the
        // default notification sound used.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (alarmSound == null) {
            alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (alarmSound == null) {
                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }
        // Build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_favoris_plus)

                .setContentTitle("FAVORIS")
                .setContentText("Votre favoris a bien été ajoutée !")
                .setColor(Color.RED)

                .setAutoCancel(true)



                .setVibrate(new long[]{500,500,500,500,500,500, 500,500,500})
                .setLights(Color.BLUE, 500, 500)

                .setSound(alarmSound)

                .setStyle(new NotificationCompat.InboxStyle());

        // Content Intent.

        Intent notificationIntent = new Intent(context, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces
        // its extras, so a tap on the notification opens MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);

        // Add as notification
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new favourite notification replace the previous one rather
        // than stack up; the vibrate pattern alternates 500 ms waits and pulses.
        manager.notify(0, builder.build());
    }


}
