/*
 * Shows a paged list of text entries, interleaved with banner and interstitial ads, using an ad
 * configuration passed in from the launching screen. onCreate reads a list of main records from
 * the intent extra "version" and uses its first entry for all ad settings and for the
 * Base64-encoded feed address. JSONTaskArticle downloads and parses the feed off the main thread,
 * and its result fills txt. Only after that do the next and back buttons work, through switchText,
 * which may fire an interstitial via lanceAd on each page change.
 */
package twotime.post.game;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class instructrs extends AppCompatActivity {
    /**
     * Configuration records from the launching intent; only element 0 is ever read, for ad ids,
     * the show code and the feed address.
     */
    public List<main> main ;
    private InterstitialAd interstitialAd;
    public AdView mAdView;
    TextView textinside;
    Button back,next;
    protected ImageView fakebnr;
    protected RelativeLayout relat;
    protected LinearLayout bnlin;
    /**
     * Starts as the layout's placeholder text and afterwards holds the text of the page currently
     * displayed.
     */
    String textsaver ;
    /**
     * Cached size of txt after the feed loads; switchText compares currentTxt against it to stop
     * at the last page.
     */
    int txtcount;
    /**
     * Gates both buttons: false until the feed has loaded and during each page-change animation,
     * so taps are ignored then.
     */
    Boolean clickable = false;
    public ArrayList<main> txt = new ArrayList<>();
    int currentTxt = 0;
    public AppLovinInterstitialAdDialog applovininter;
    /**
     * Filled asynchronously by loadapplovn's listener and replaced each time a new AppLovin ad
     * arrives.
     */
    private AppLovinAd loadedAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructrs);
        AppLovinSdk.initializeSdk(this);
        back = findViewById(R.id.back);
        next = findViewById(R.id.next);
        textinside = findViewById(R.id.textinside);
        fakebnr=findViewById(R.id.fakebnr);
        relat=findViewById(R.id.relt);
        bnlin=findViewById(R.id.linbn);
        textsaver=textinside.getText().toString();
        // Starts the AppLovin fetch; its result reaches loadedAd only later, through the listener
        // callback.
        loadapplovn();

        applovininter=AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this );
        applovininter.showAndRender(loadedAd);


        try {

            Intent intent = getIntent();
            Bundle b = intent.getExtras();
            // Any failure from here on (missing extras, empty list, invalid Base64) skips to the
            // catch block, leaving clickable false so the buttons stay inert.
            main = (List<main>) b.getSerializable("version");


            // The interstitial is created before the feed task starts, so by the time lanceAd can
            // run (txt non-empty) interstitialAd is set.
            interstitialAd = new InterstitialAd(this);
            String adUnitId=main.get(0).getMyinter().replace(" ", "");
            interstitialAd.setAdUnitId(adUnitId);
            // The decoded text is the URL that the feed task downloads.
            String decoded= new String(Base64.decode(main.get(0).getAccess(), Base64.DEFAULT));
            new JSONTaskArticle().execute(decoded);
            // Show codes 1 and 5 get the network banner, 2 and 6 the image banner, 3 and 7 both;
            // any other value, including 4, hides both containers.
            switch (main.get(0).getShow()) {
                case "1": getbnr();
                    break;

                case "2": getfkbnr();
                    break;

                case "3": getbnr();
                    getfkbnr();
                    break;

                case "5":
                    getbnr();
                    break;

                case "6":
                    getfkbnr();
                    break;

                case "7": getbnr();
                    getfkbnr();
                    break;

                default: bnlin.setVisibility(View.GONE);
                    relat.setVisibility(View.GONE);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Internet Problem, Try again", Toast.LENGTH_SHORT).show();
            textinside.setText("Internet Problem, Try again, please check you connection!!");


        }
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickable){
                    switchText("next") ; }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable) { switchText("back") ; }

            }
        });





    }


    /**
     * Reveals the image-banner container and loads the configured image URL into it, showing a
     * 1%-size thumbnail while the full image loads.
     */
    public void getfkbnr()
    {
        relat.setVisibility(View.VISIBLE);
        Glide.with(getApplicationContext()).load(main.get(0).getMyfbnr()).thumbnail(0.01f).into(fakebnr);
    }
    /**
     * Builds a new banner view on every call and appends it to the R.id.ad layout, using the
     * banner unit id from the configuration.
     */
    public void getbnr()
    {
        bnlin.setVisibility(View.VISIBLE);

        AdView mAdView=new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(main.get(0).getMybnr());

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        if (mAdView.getAdSize() !=null || mAdView.getAdUnitId()!=null){ mAdView.loadAd(adRequest);}
        LinearLayout layout = findViewById(R.id.ad);
        layout.addView(mAdView);
    }
    /**
     * Opens the configured banner link with ACTION_VIEW, letting the system pick an app that
     * handles the URI.
     */
    public void fkclick(View view)
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(main.get(0).getMylikbnr())));
    }

    /**
     * Downloads the feed URL given as the single parameter and turns its "data" array into main
     * records.
     */
    public class JSONTaskArticle extends AsyncTask<String,String,List<main>> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<main> doInBackground(String... params) {

            HttpURLConnection connection=null;
            BufferedReader reader=null;
            try {

                URL url=new URL(params[0]);
                connection=(HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream stream=connection.getInputStream();
                reader=new BufferedReader(new InputStreamReader(stream));
                StringBuffer buffer=new StringBuffer();
                String line = "";

                // Lines are concatenated without separators, which is harmless for JSON but drops
                // line breaks inside the payload.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String finalJson = buffer.toString();
                JSONObject parentJson = new JSONObject(finalJson);
                JSONArray parentArray = parentJson.getJSONArray("data");

                List<main> pageList = new ArrayList<>();
                Gson gson = new Gson();

                // Each array element is re-serialised and mapped by Gson onto main by field name;
                // unknown keys are ignored.
                for (int i = 0 ;i < parentArray.length(); i++){

                    JSONObject finalObject = parentArray.getJSONObject(i);
                    main page = gson.fromJson(finalObject.toString(),main.class);
                    pageList.add(page);

                }
                return pageList;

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
            // Reached after any caught network or parse error, so onPostExecute receives null in
            // that case.
            return null;
        }

        @Override
        protected void onPostExecute(List<main> result) {
            super.onPostExecute(result);



            try {

                // A null result throws here and an empty list throws at get(0); both land in the
                // catch, show the toast and leave the buttons disabled.
                txt.addAll(result);
                txtcount=txt.size();

                textinside.setText(txt.get(0).getContent());
                clickable = true;
                } catch (Exception e ) {
                e.printStackTrace();
                Toast.makeText(instructrs.this, "Please Check your Connection..", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Fades the text out over 500 ms, then after the same delay changes page and fades back in
     * over 1000 ms. For example, with txtcount 3 and currentTxt 2, "next" leaves the page
     * unchanged and fires no ad, while "back" moves to page 1 and calls lanceAd.
     */
    public void switchText(final String directions) {


        // Blocks further taps until the delayed step finishes, so rapid clicks cannot move more
        // than one page per animation.
        clickable = false;
        textinside.animate().alpha(0).setDuration(500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (directions == "next")  {
                    if (currentTxt + 1 == txtcount) { } else {currentTxt=currentTxt + 1; textsaver = txt.get(currentTxt).getContent(); textinside.setText(textsaver);lanceAd();}
                } else if (directions == "back") {
                    if (currentTxt == 0) { } else{currentTxt=currentTxt-1; textsaver = txt.get(currentTxt).getContent(); textinside.setText(textsaver);lanceAd();}
                }


                textinside.animate().alpha(1).setDuration(1000);
                clickable = true;
            }
        },500);
    }

    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is true
     * closes the screen.
     */
    boolean doubleBackToExitPressedOnce =  false;


    /**
     * Requests a fresh interstitial each time and shows it as soon as it loads, so a slow load
     * shows the ad some time after the page change.
     */
    public void getint(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("MyApp", "No ads");
                }
            }
        });
    }

    /**
     * Chooses the interstitial source from the show code: 1 and 3 use the network interstitial, 4
     * and 6 use AppLovin, and 5 and 7 pick either at random; 2 and other codes show none.
     */
    public  void  lanceAd()
    {
        Random rand = new Random();
        // rand.nextInt(2) yields 0 or 1, so n is 1 or 2 with equal chance, covering both branches
        // of codes 5 and 7.
        int n = rand.nextInt(2) + 1;
        if (!txt.isEmpty()) {
            String adShow = main.get(0).getShow();

            switch (adShow) {
                case "1":
                    getint();
                    break;
                case "3":
                    relat.setVisibility(View.VISIBLE);
                    getint();
                    break;
                case "4":
                    applovininter.showAndRender(loadedAd);
                    // Each AppLovin display is followed by a new fetch so that loadedAd holds a
                    // fresh ad for the next page change.
                    loadapplovn();
                    break;
                case "5":
                    if (n == 1) {
                        getint();
                    } else if (n == 2) {
                        applovininter.showAndRender(loadedAd);
                        loadapplovn();
                    }
                    break;
                case "6":
                    applovininter.showAndRender(loadedAd);
                    loadapplovn();
                    break;
                case "7":
                    if (n == 1) {
                        getint();
                    } else if (n == 2) {
                        applovininter.showAndRender(loadedAd);
                        loadapplovn();
                    }
            }
        }
    }
    public void loadapplovn(){
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd)
            {
                loadedAd = appLovinAd;
            }
            @Override
            public void failedToReceiveAd(int i) {}});
    }
    //BACK TO EXIT
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            finish();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Double click to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

}
