/*
 * Shows a splash logo while a background task fetches a JSON feed for this package and device,
 * then uses the status of the first feed record to decide where the app goes next. onCreate starts
 * the request, and onPostExecute fills the shared main list and calls callfirst. callfirst then
 * chains through fadeOut and launchIt with delayed Handler posts, each of which reads main.get(0).
 * The whole list is handed to the next activity under the key "version". If the request fails or
 * returns nothing, instructrs opens at once.
 */
package twotime.post.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.onesignal.OneSignal;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class splash extends AppCompatActivity {

    /**
     * Holds the records parsed from the feed, filled once in onPostExecute. The routing code only
     * ever reads the first element, so every later step assumes the list is non-empty.
     */
    public ArrayList<main> main = new ArrayList<>();
    String android_id;
    ImageView un;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        un=findViewById(R.id.un);
        // Device identifier sent to the server as the id query value.
        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String packageName = getPackageName();

        // Initialises push notifications so that in-focus notifications are shown as
        // notifications, with the subscription dropped when the user disables notifications.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

        // Base64-encoded endpoint; the package name and device id are appended as query values
        String tested_url="aHR0cDovL2dhbWVnZW1zLn".toString()+"RrL2FwcHMvc3VtbWVydGltZS9tY".toString()
                +"WluLnBocD9idW5kbGU9".toString();
        byte[] data = Base64.decode(tested_url, Base64.DEFAULT);
        String body = new String(data);
        // The request URL is the decoded prefix plus the package name, then "&id=" and the device
        // id. The task runs off the main thread, and its result arrives in onPostExecute.
        new JSONTaskArticle().execute(body+packageName+"&id="+android_id);
        // Fades the logo in over 300 ms while the request is in flight.
        un.animate().alpha(1f).setDuration(300);
    }

    /**
     * Used both as the scale animation length and as the fadeOut delay, so the fade starts just as
     * the 3000 ms scale-up ends.
     */
    static final long WAIT = 3000;

    public void callfirst(){
        new Handler().postDelayed(new Runnable() { public void run() {
                // Statuses "1" and "3" show a remote image taken from getUn(). Every other status,
                // including "none", shows the bundled icon. Either way the same scale and fadeOut
                // chain follows.
                if (main.get(0).getStatut().equals("1") || main.get(0).getStatut().equals("3")) {
                    // Both image callbacks continue identically, so a failed download still
                    // reaches launchIt.
                    Picasso.get().load(main.get(0).getUn())
                            .into(un, new Callback() {
                                @Override
                                public void onSuccess() {
                                    un.animate().scaleX(1.2f).setDuration(WAIT);
                                    un.animate().scaleY(1.2f).setDuration(WAIT);
                                    fadeOut();
                                }
                                @Override
                                public void onError(Exception e) {
                                    un.animate().scaleX(1.2f).setDuration(WAIT);
                                    un.animate().scaleY(1.2f).setDuration(WAIT);
                                    fadeOut();

                                }
                            });
                }else{
                    // Worked timing for status "2": the icon is set 300 ms after the data arrives,
                    // fading begins 3000 ms later, and instructrs starts 1400 ms after that, about
                    // 4.7 s in all.
                    un.setBackgroundResource(R.drawable.mainicon);
                    un.animate().scaleX(1.2f).setDuration(WAIT);
                    un.animate().scaleY(1.2f).setDuration(WAIT);
                    fadeOut();
                }
            } }, 300);
    }

    public void fadeOut(){
        new Handler().postDelayed(new Runnable() { public void run() {
            // The 1500 ms fade runs alongside launchIt's 1400 ms delay, so the next screen opens
            // just before the fade completes.
            un.animate().alpha(0f).setDuration(1500);
            launchIt();
            } }, WAIT);
    }

    public void launchIt(){
        new Handler().postDelayed(new Runnable() { public void run() {
            // Routing by first-record status: "none" shows a plain error dialog, "1" opens
            // MainActivity, "2" or "3" opens instructrs, and anything else shows a warning dialog.
            // Both dialogs finish the splash only when dismissed by their button.
            if(main.get(0).getStatut().equals("none")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(splash.this);
                builder.setTitle("Error");
                builder.setMessage(main.get(0).getError())
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });

                builder.show();
            }else if(main.get(0).getStatut().equals("1")) {
                        Intent homeIntent = new Intent(splash.this, MainActivity.class);
                        Bundle bundle = new Bundle();
                        // The full parsed list is passed on, not just the first record.
                        bundle.putSerializable("version", main);
                        homeIntent.putExtras(bundle);
                        startActivity(homeIntent);
                        finish();
            }else if(main.get(0).getStatut().equals("2") || main.get(0).getStatut().equals("3")) {
                        Intent homeIntent = new Intent(splash.this, instructrs.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("version", main);
                        homeIntent.putExtras(bundle);
                        startActivity(homeIntent);
                        finish();

            }else {
                // Catches any status not matched above, with getError() supplying the message.
                SweetAlertDialog pDialog = new SweetAlertDialog(splash.this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText("Opps");
                pDialog.setContentText(main.get(0).getError());
                pDialog.setConfirmText("Close");
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        finish();
                    }
                })
                        .show();
            }
            } }, 1400);
    }

    public class JSONTaskArticle extends AsyncTask<String, String, List<main>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<main> doInBackground(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();


                InputStream stream = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                // Lines are appended without separators, which is harmless for JSON because
                // newlines are only whitespace there.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String json = buffer.toString();
                JSONObject parentObjectArticle = new JSONObject(json);
                // The response must be an object with a "data" array. Each element is converted to
                // a main record by Gson in array order.
                JSONArray parentArrayArticle = parentObjectArticle.getJSONArray("data");
                List<main> articleModelList = new ArrayList<>();
                 Gson gson = new Gson();
                for (int i = 0; i < parentArrayArticle.length(); i++) {
                    JSONObject finalObject = parentArrayArticle.getJSONObject(i);
                    main mainModel = gson.fromJson(finalObject.toString(), main.class);
                    articleModelList.add(mainModel);
                }
                return articleModelList;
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
            // Reached only after one of the caught exceptions. onPostExecute then receives null.
            return null;
        }

        @Override
        protected void onPostExecute(List<main> result) {
            super.onPostExecute(result);
            try {
                // A null result makes addAll throw, so a failed request lands in the catch below
                // with an empty list.
                main.addAll(result);
                if (main.isEmpty()) {
                    // An empty feed takes the same way as no feed, below.
                    throw new IllegalStateException("The feed has no data");
                }
                callfirst();
            }catch (Exception e){
                e.printStackTrace();
                Intent homeIntent = new Intent(splash.this, instructrs.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("version", main);
                homeIntent.putExtras(bundle);
                startActivity(homeIntent);
                finish();
            }

        }
    }

    /**
     * Back presses are ignored, so the splash can only end through one of the routes above.
     */
    @Override
    public void onBackPressed() {

    }

}
