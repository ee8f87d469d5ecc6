/*
 * Shows the main menu. It reads a list of main records passed in the launching intent under
 * "version", loads a background image, and chains several image loads into one ImageView. The
 * three buttons start hidden and pushed down, and slide back up once the background load ends,
 * whether it succeeds or fails. Play opens a confirmation dialog whose text comes from the first
 * record; confirming forwards the same list to the before activity and finishes this one.
 */
package twotime.post.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    Button play ,quit,option;
    ImageView imagemain,imgload;


    Animation fadein,blink_anim,zoomin,zoomout,righttoleft,lefttoright,bounce;
    Animation sample_anim,rotate,mixed_anim,fadeout;
    /**
     * Loads every animation resource into its field. onCreate calls it right after setContentView
     * so that fadein is ready before the image callbacks can start it; of these, only fadein is
     * started in this class.
     */
    public void Animateme(){
        bounce=AnimationUtils.loadAnimation(this,R.anim.bounce);
        blink_anim=AnimationUtils.loadAnimation(this,R.anim.blink_anim);
        fadein=AnimationUtils.loadAnimation(this,R.anim.fadein);
        fadeout=AnimationUtils.loadAnimation(this,R.anim.fadeout);
        lefttoright=AnimationUtils.loadAnimation(this,R.anim.lefttoright);
        mixed_anim=AnimationUtils.loadAnimation(this,R.anim.mixed_anim);
        righttoleft=AnimationUtils.loadAnimation(this,R.anim.righttoleft);
        rotate=AnimationUtils.loadAnimation(this,R.anim.rotate);
        sample_anim=AnimationUtils.loadAnimation(this,R.anim.sample_anim);
        zoomin=AnimationUtils.loadAnimation(this,R.anim.zoomin);
        zoomout=AnimationUtils.loadAnimation(this,R.anim.zoomout);
    }
    /**
     * List taken from the intent extra "version". Only element 0 is ever read, and the whole list
     * is forwarded unchanged to before when Play is confirmed.
     */
    public List<main> main;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);Animateme();
        play =findViewById(R.id.play);
        quit=findViewById(R.id.quit);
        option=findViewById(R.id.option);
        imagemain=findViewById(R.id.imagemain);
        imgload=findViewById(R.id.imgload);

        // translationY is in pixels, and a 2 ms duration makes the move nearly instant. The
        // buttons therefore sit 1000 pixels below their layout position, ready to slide back to 0
        // when they are revealed.
        play.animate().translationY(1000).setDuration(2);
        option.animate().translationY(1000).setDuration(2);
        quit.animate().translationY(1000).setDuration(2);
        play.setVisibility(View.GONE);
        option.setVisibility(View.GONE);
        quit.setVisibility(View.GONE);

        try{



            // getExtras() returns null when the intent carries no extras, and get(0) fails on an
            // empty list. Either exception jumps to the catch below, which shows the toast and
            // skips every image load.
            main=(List<main>) getIntent().getExtras().getSerializable("version");
            // Picasso loads asynchronously and calls back on the main thread. A failed load shows
            // the mainicon drawable and still reaches onError, so both branches run the same
            // reveal.
            Picasso.get().load(main.get(0).getBgmain()).error(R.drawable .mainicon).into(imagemain,new Callback() {
                @Override
                public void onSuccess() {
                    imagemain.startAnimation(fadein);
                    // The 1000 ms delay lets the fade-in start before the buttons move.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            play.setVisibility(View.VISIBLE);
                            option.setVisibility(View.VISIBLE);
                            quit.setVisibility(View.VISIBLE);
                            // Staggered durations of 1000, 1200 and 1500 ms make play arrive
                            // first, then option, then quit.
                            play.animate().translationY(0).setDuration(1000);
                            option.animate().translationY(0).setDuration(1200);
                            quit.animate().translationY(0).setDuration(1500);
                        }
                    }, 1000);
                }

                @Override
                public void onError(Exception e) {
                    // Mirrors onSuccess so that a failed background load never leaves the buttons
                    // hidden.
                    imagemain.startAnimation(fadein);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            play.setVisibility(View.VISIBLE);
                            option.setVisibility(View.VISIBLE);
                            quit.setVisibility(View.VISIBLE);
                            play.animate().translationY(0).setDuration(1000);
                            option.animate().translationY(0).setDuration(1200);
                            quit.animate().translationY(0).setDuration(1500);
                        }
                    }, 1000);}
            });

            // Loads four images one after another into the same imgload view: Anonyeah, then
            // Anonsecond, then Bgame, then Anonfirst. Each load starts only from the previous
            // one's onSuccess, so the first error stops the chain and leaves the ic_launcher error
            // drawable showing.
            Picasso.get().load(main.get(0).getAnonyeah()).error(R.drawable .ic_launcher).into(imgload,new Callback() {
                @Override
                public void onSuccess() {
                    Picasso.get().load(main.get(0).getAnonsecond()).error(R.drawable .ic_launcher).into(imgload,new Callback() {
                        @Override
                        public void onSuccess() {
                            Picasso.get().load(main.get(0).getBgame()).error(R.drawable .ic_launcher).into(imgload,new Callback() {
                                @Override
                                public void onSuccess() {
                                    Picasso.get().load(main.get(0).getAnonfirst()).error(R.drawable .ic_launcher).into(imgload);
                                }

                                @Override
                                public void onError(Exception e) {

                                }
                            });
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                }

                @Override
                public void onError(Exception e) {

                }
            });

        }catch(Exception e){e.printStackTrace(); Toast.makeText(MainActivity.this, "Internet Problem, Try again", Toast.LENGTH_SHORT ).show();}





        // Quit only finishes this activity and starts nothing else.
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.finish();
            }
        });
                // The dialog text is read from main when the button is clicked, so it relies on
                // the list assigned in the try block above.
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Play!!")
                                .setContentText(main.get(0).getOnPlay())
                                .setConfirmText("Play")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // main came out of getSerializable, so the Serializable
                                        // cast below holds for the bundle.
                                        Intent intent = new Intent(MainActivity.this,before.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("version", (Serializable) main);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        // Finishing takes the menu off the back stack, so pressing
                                        // Back in before does not return here.
                                        MainActivity.this.finish();
                                    }
                                })
                                .showCancelButton(true)
                                .setCancelText("Cancel")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();

                                    }
                                })
                                .show();
                    }
                });

                }

}
