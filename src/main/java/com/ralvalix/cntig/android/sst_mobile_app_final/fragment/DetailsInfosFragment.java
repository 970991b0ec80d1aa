/*
 * Shows a single detail card with two controls. A request button opens the login screen and shows
 * a toast saying the data is private. A heart icon toggles between a plain and a selected image on
 * each tap. The heart state is kept only in the flag field of this fragment instance.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralvalix.cntig.android.sst_mobile_app_final.ConnexionActivity;
import com.ralvalix.cntig.android.sst_mobile_app_final.R;

public class DetailsInfosFragment extends Fragment {


    private ImageView btn_anim;
    private AnimationDrawable animationDrawable;

    private int flag = 0;

    private AnimationDrawable AniDraw;
    public Button mBtnDemandeDetails;
    /**
     * Required for the framework to re-create the fragment without arguments.
     */
    public DetailsInfosFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.details_card, container, false);
        // Both controls are looked up in details_card. A missing id gives null, and setting the
        // listener would then fail.
        mBtnDemandeDetails = (Button) view.findViewById(R.id.btnDemandeDetails);
        mBtnDemandeDetails.setOnClickListener(new View.OnClickListener(){
            // Evaluated when the listener is built inside onCreateView, so the host must already
            // be an AppCompatActivity or the cast throws.
            AppCompatActivity activity = ((AppCompatActivity) getActivity());
            final ActionBar actionBar = activity.getSupportActionBar();

            @Override
            public void onClick(View v) {
                // Opens the login screen over this card, so Back returns to it.
                startActivity(new Intent(getActivity(), ConnexionActivity.class));
                Toast.makeText(getContext(), " La donnée est privée : Connecter vous afin d'effectuer votre demande", Toast.LENGTH_LONG).show();
            }
        });
        btn_anim = (ImageView) view.findViewById(R.id.btnLikeResult);
        // Starts with the plain image, which matches flag 0.
        btn_anim.setImageResource(R.drawable.ic_hearts);
        btn_anim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With flag 0, a tap shows the selected image and sets flag to 1. With flag 1, a
                // tap restores the plain image and sets flag to 0. Two taps bring it back to the
                // start.
                if(flag == 0){
                    btn_anim.setImageResource(R.drawable.ic_hearts_selected);
                    flag = 1;
                }else if(flag==1){
                    btn_anim.setImageResource(R.drawable.ic_hearts);
                    flag = 0;
                }
            }
        });

        return view;
    }
}
