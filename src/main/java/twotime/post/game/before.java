/*
 * Shows an offer list. It reads the same "version" list, shows a completion count and a message,
 * cuts an image address out of the message's angle brackets, and builds the feed URL from a Base64
 * field plus the device ANDROID_ID. A chain of delayed steps runs firstcall, callbar and callJson,
 * and then JSONTask, which downloads the feed off the main thread, parses its "offers" array with
 * Gson and hands the list to AppsAdapter for the ListView. Tapping a row opens a dialog with the
 * row's ad copy and a button that opens the offer link.
 */
package twotime.post.game;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class before extends AppCompatActivity {
/**
 * List from the intent extra "version"; only element 0 is read.
 */
public List<main> main;



    ImageView bgame,anon;
    LinearLayout LinearTable,progressing,bar;
    TextView completed,content;
    public ListView lsApps;
    Dialog myDialog;
    ProgressBar progressBar;
    /**
     * Flipped between 1 and 2 by loocker's timer thread.
     */
    int whenLook=1;
    /**
     * btnFree is the text between the first '<' and the next '>' in getOffMsg, loaded as the
     * dialog button image. offlnk is the feed URL passed to JSONTask.
     */
    String btnFree,offlnk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before);

        completed=findViewById(R.id.completed);
        content=findViewById(R.id.content);
        anon=findViewById(R.id.anon);

        bar=findViewById(R.id.bar);
        bgame=findViewById(R.id.bgame);
        LinearTable=findViewById(R.id.LinearTable);
        lsApps=findViewById(R.id.walltable);
        myDialog = new Dialog(this);



        try{
            main=(List<main>) getIntent().getExtras().getSerializable("version");
            completed.setText("Completed: "+main.get(0).getOffNum());
            Picasso.get().load(main.get(0).getAnonfirst()).error(R.drawable .ic_launcher).into(anon);
            // The chain started here reaches JSONTask only after the image load plus 1 s, 1 s and
            // 3 s of delays, by which time onCreate has assigned offlnk below.
            firstcall();
            btnFree=main.get(0).getOffMsg();
            // Example: "Tap <pic.png> now" becomes "pic.png> now" here and then "pic.png" on the
            // next line. With no '<', indexOf returns -1 and the +1 starts at 0. With no '>', the
            // next substring throws, so the catch runs and offlnk stays null.
            btnFree=btnFree.substring(btnFree.indexOf("<")+1);
            btnFree=btnFree.substring(0,btnFree.indexOf(">"));

            // Strips the marker from the message.
            content.setText(main.get(0).getOffMsg().replace("<"+btnFree+">",""));



            String android_id = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // getOff is Base64 decoded into a platform-charset string. The ANDROID_ID is
            // appended with no separator.
            offlnk=new String(Base64.decode(main.get(0).getOff(), Base64.DEFAULT))+android_id;


        }catch (Exception e){e.printStackTrace();
            Toast.makeText(before.this, "Internet Problem, Try again", Toast.LENGTH_SHORT ).show();
        }


    }
    /**
     * Loads the bgame background. Once it finishes, whether it succeeds or fails, it waits 1 s,
     * fades anon in over 2 s and continues the chain with callbar.
     */
    public void firstcall(){


        Picasso.get().load(main.get(0).getBgame()).error(R.drawable .ic_launcher).into(bgame, new Callback() {
            @Override
            public void onSuccess() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        anon.animate().alpha(1).setDuration(2000);callbar();
                    }
                }, 1000);
            }

            @Override
            public void onError(Exception e) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        anon.animate().alpha(1).setDuration(2000);callbar();
                    }
                }, 1000);
            }
        });

    }
    /**
     * After another 1 s, fades in the bar over 3 s and the offer table to 0.9 alpha over 5 s, then
     * schedules the download.
     */
    public void callbar(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bar.animate().alpha(1).setDuration(3000);
                LinearTable.animate().alpha(0.9f).setDuration(5000);
                callJson();
            }
        }, 1000);
    }
    /**
     * Waits 3 s more, then starts JSONTask with offlnk. The Handler is created on the main thread,
     * so execute is also called there.
     */
    public void callJson(){

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new JSONTask().execute(offlnk);

            }
        }, 3000);
    }
    /**
     * Starts a Timer thread that flips whenLook every 3000 ms, beginning at once. The field is
     * written from that background thread.
     */
    private void loocker(){
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (whenLook==1){
                    whenLook=2;

                }else if (whenLook==2){
                    whenLook=1;
                }
            }
        }, 0, 3000);
    }
    /**
     * Fills progressBar from 0 to 100 over 10 s, ticking every 100 ms. Example: with 2500 ms left,
     * i = 7500 and 7500 / 10000 * 100 = 75. When the timer ends, it hides progressing and shows a
     * toast.
     */
    private void loading(){
        progressBar.setVisibility(View.VISIBLE);
        new CountDownTimer(10000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long i=10000-millisUntilFinished;
                progressBar.setProgress((int)(i/10000f*100.0));
            }

            @Override
            public void onFinish() {
                progressing.setVisibility(View.GONE);
                Toast.makeText(before.this,"ck",Toast.LENGTH_SHORT).show();
            }
        }.start();



    }
    /**
     * Downloads the feed in doInBackground and binds the result in onPostExecute on the main
     * thread.
     */
    public class JSONTask extends AsyncTask<String, String, List<offers>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<offers> doInBackground(String... params) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                // params[0] is offlnk. If it is null, new URL throws MalformedURLException, and
                // the task returns null.
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();


                // For an HTTP error status of 400 or above, getInputStream throws IOException, and
                // the method returns null.
                InputStream stream = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                // readLine drops line breaks, so the lines are joined with no separator before
                // parsing.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String jsonData = buffer.toString();
                JSONObject parentObject = new JSONObject(jsonData);
                // getJSONArray throws JSONException when "offers" is missing or is not an array.
                JSONArray parentArray = parentObject.getJSONArray("offers");

                List<offers> apps = new ArrayList<>();
                Gson gson = new Gson();
                for(int i=0; i<parentArray.length(); i++){

                    // Each element is turned back into JSON text, and Gson maps it onto offers by
                    // field name.
                    offers app_model = gson.fromJson(parentArray.getJSONObject(i).toString(), offers.class);

                    apps.add(app_model);

                }



                return apps;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after one of the caught exceptions; null tells onPostExecute that the
            // download failed.
            return null;
        }

        @Override
        protected void onPostExecute(List<offers> result) {
            super.onPostExecute(result);
            try{
                // A null result only adds a toast; the adapter is still built, and getCount
                // reports 0 rows for a null list. Any exception falls to the catch below, which
                // shows the same message.
                if (result == null) {
                    Toast.makeText(getApplicationContext(), "check your connection", Toast.LENGTH_LONG).show();
                }
                AppsAdapter adapter = new AppsAdapter(getApplicationContext(), R.layout.wallsingle, result);
                lsApps.setAdapter(adapter);
                // After the list is bound, anon switches to the Anonsecond image.
                Picasso.get().load(main.get(0).getAnonsecond()).error(R.drawable .ic_launcher).into(anon);
            }catch(Exception e){
                Toast.makeText(getApplicationContext(), "check your connection", Toast.LENGTH_LONG).show();
                System.out.println("Error " + e.getMessage());
            }
        }
    }
    /**
     * Raw ArrayAdapter over offers; getItem and getCount read appsList directly rather than the
     * superclass storage.
     */
    public class AppsAdapter extends ArrayAdapter {
        /**
         * name, adcopy and picture are overwritten on every getView call, so they hold the values
         * of whichever row was bound last.
         */
        public String adcopy, name, picture;
        private List<offers> appsList;
        private LayoutInflater inflater;
        private int resource;
        private Context context;

        public AppsAdapter(@NonNull Context context, int resource, @NonNull List<offers> objects) {
            super(context, resource, objects);

            this.appsList = objects;
            this.resource = resource;
            inflater = (LayoutInflater) before.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            this.appsList = objects;
        }

        @Nullable
        @Override
        public Object getItem(int position) {
            return appsList.get(position);
        }

        @Override
        public int getCount() {
            if (appsList == null)
                return 0;
            else
                return appsList.size();
        }

        /**
         * The click listener is attached only once, when a row is first inflated. position is
         * therefore reset on every bind so that the listener resolves the offer the recycled row
         * shows now.
         */
        class viewHolder {
            private TextView title, dev;
            private ImageView img;
            // position of the item currently bound to this recycled row
            private int position;

        }


        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            final viewHolder finalHolder;

            if (convertView == null) {
                finalHolder = new viewHolder();
                convertView = inflater.inflate(resource, null);
                finalHolder.title = convertView.findViewById(R.id.ttl);
                finalHolder.dev = convertView.findViewById(R.id.dev);
                finalHolder.img = convertView.findViewById(R.id.img);
                convertView.setTag(finalHolder);
                // Created once per inflated row and kept when the row is recycled, which is why it
                // reads finalHolder.position at click time rather than capturing the position
                // parameter.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int clicked = finalHolder.position;
                        // The single myDialog is reused for every tap. setContentView replaces its
                        // layout each time, so its views are looked up again here.
                        myDialog.setContentView(R.layout.hoverwall);
                        TextView shortdes=myDialog.findViewById(R.id.shortdes);
                        ImageView getit=myDialog.findViewById(R.id.getit);
                        ImageView imganon=myDialog.findViewById(R.id.imganon);
                        Picasso.get().load(main.get(0).getAnonyeah()).error(R.drawable .ic_launcher).into(imganon);
                        Picasso.get().load(btnFree).error(R.drawable .freein).into(getit);
                        // The dialog text is copied from the row's dev view, which getView fills
                        // with the offer's adcopy.
                        shortdes.setText(finalHolder.dev.getText().toString());
                        getit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // clicked was fixed when the dialog opened, so this button keeps
                                // opening that offer even if the row is rebound later.
                                Uri webpage = Uri.parse(appsList.get(clicked).getLink());
                                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                // Opens the link as a new document task kept out of history. If no
                                // activity accepts it, the same URI is retried without flags, and if
                                // that fails too the user is told.
                                int flags = Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
                                intent.addFlags(flags);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, webpage));
                                    } catch (ActivityNotFoundException again) {
                                        Toast.makeText(before.this, "No app can open this offer", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                        // A transparent window background drops the default dialog frame around
                        // the hoverwall layout.
                        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        myDialog.show();
                    }
                });
            } else {
                finalHolder = (viewHolder) convertView.getTag();
            }
            // Binds this recycled row to its current position for the click listener.
            finalHolder.position = position;
            String pictureUrl = appsList.get(position).getPicture().replace("//", "/").replace("https:/", "http://");
            Picasso.get().load(pictureUrl).error(R.mipmap.ic_launcher).into(finalHolder.img, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                }
            });

            // Every field read here must be present in the feed item, since toString is called on
            // each value.
            name = appsList.get(position).getName_short().toString();
            adcopy = appsList.get(position).getAdcopy().toString();
            appsList.get(position).getPayout().toString();
            picture = appsList.get(position).getPicture().toString();
            appsList.get(position).getLink().toString();
            // Only the "&amp;" entity is decoded in the title.
            name = name.replaceAll("&amp;", "&");

            // The title shows the decoded short name, and dev shows the ad copy.
            finalHolder.title.setText(name);
            finalHolder.dev.setText(adcopy);


            return convertView;
        }
    }
}
