package com.pririlin.KenyasTheMarriageAct2014;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.theme.ThemeColors;

import app.law.db.LawDatabase;
import app.law.db.MapRecord;
import app.law.db.PrefsUtil;

// declaring a custom activity class named SplashScreen which extends from AppCompatActivity
public class SplashScreen extends AppCompatActivity {

    /** Function to set the activity and derive all the data once the activity is launched **/
   @Override
    public final void onCreate(Bundle savedInstanceState) {
      // getting the name of theme title
      String mthemeSelected = getResources().getStringArray(R.array.AppThemes)[1];
      //saving the value of the mthemeSelected to sharedPrefs as ThemeSelected as a string
      PrefsUtil.saveString(SplashScreen.this, "ThemeSelected", mthemeSelected);
      //calling getThemeStyleId() function from ThemeColors class to find the style to apply to theme
      setTheme(ThemeColors.getThemeStyleId(SplashScreen.this));
      //calling parent onCreate function to initialize the components of parent's onCreate
      super.onCreate(savedInstanceState);
      //setting the layout to the current activity
      setContentView(R.layout.activity_splash_screen);

      //getting the current value of the windows
      Window window = getWindow();
      //letting the window draw the status bar background in the theme color
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      // The status bar color only takes effect when the window draws system bar backgrounds and
      // translucent status is off, so both flags are set before the color.
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(ThemeColors.getPrimaryColor(SplashScreen.this));


      //getting the Linear Layout present in this activity
      LinearLayout masterlayout = (LinearLayout) findViewById(R.id.Master_Layout);
      //getting the reference of master_webview from the masterlayout created above
      WebView webView = masterlayout.findViewById(R.id.master_webview);
      //enabling zoom controls on the webView for the user
      webView.getSettings().setBuiltInZoomControls(true);

      //creating a new StringBuffer named text
      StringBuffer text = new StringBuffer();

      //getting the selected theme string from the prefs
      String themeSelectedString = ThemeColors.getSelectedTheme(SplashScreen.this);
      //creating a new integer and setting the value to background color for default theme
      int themeSelectedColor = this.getResources().getColor(R.color.splashscreen_background_color_default);

      //getting the color based on the string value stored in the themeSelectedString string
      if (themeSelectedString.equalsIgnoreCase(this.getResources().getString(R.string.AppThemeDefault))) {
         // A theme name that matches none of these branches keeps the default color set above. The
         // color is later masked to its low 24 bits, dropping alpha, so 0xFF336699 becomes
         // "#336699" for the page background.
         themeSelectedColor = this.getResources().getColor(R.color.splashscreen_background_color_default);
      } else if (themeSelectedString.equalsIgnoreCase(this.getResources().getString(R.string.AppThemeBlack))) {
         themeSelectedColor = this.getResources().getColor(R.color.splashscreen_background_color_Black);
      } else if (themeSelectedString.equalsIgnoreCase(this.getResources().getString(R.string.AppThemeNightMode))) {
         themeSelectedColor = this.getResources().getColor(R.color.splashscreen_background_color_night_mode);
      } else if (themeSelectedString.equalsIgnoreCase(this.getResources().getString(R.string.AppThemeRoyalBlue))) {
         themeSelectedColor = this.getResources().getColor(R.color.splashscreen_background_color_royal_blue);
      } else if (themeSelectedString.equalsIgnoreCase(this.getResources().getString(R.string.AppThemeLime))) {
         themeSelectedColor = this.getResources().getColor(R.color.splashscreen_background_color_lime);
      } else if (themeSelectedString.equalsIgnoreCase(this.getResources().getString(R.string.AppThemeTeal))) {
         themeSelectedColor = this.getResources().getColor(R.color.splashscreen_background_color_teal);
      }
      //getting the hex string for the color depending upon the color returned above
      String colorHex = String.format("#%06X", (0xFFFFFF & themeSelectedColor));


      //getting the selected theme string from the prefs
      String themeTextColorString = ThemeColors.getSelectedTheme(SplashScreen.this);
      //creating a new integer and setting the value to text color for default theme
      int mTextColor = this.getResources().getColor(R.color.splashscreen_text_color_default);

      //getting the color based on the string value stored in the themeTextColorString string
      if (themeTextColorString.equalsIgnoreCase(this.getResources().getString(R.string.AppThemeDefault))) {
         // The same theme lookup picks the text color. It feeds .auto-style20, which styles both
         // the app name and the version line; unmatched names keep the default.
         mTextColor = this.getResources().getColor(R.color.splashscreen_text_color_default);
      } else if (themeTextColorString.equalsIgnoreCase(this.getResources().getString(R.string.AppThemeBlack))) {
         mTextColor = this.getResources().getColor(R.color.splashscreen_text_color_Black);
      } else if (themeTextColorString.equalsIgnoreCase(this.getResources().getString(R.string.AppThemeNightMode))) {
         mTextColor = this.getResources().getColor(R.color.splashscreen_text_color_night_mode);
      } else if (themeTextColorString.equalsIgnoreCase(this.getResources().getString(R.string.AppThemeRoyalBlue))) {
         mTextColor = this.getResources().getColor(R.color.splashscreen_text_color_royal_blue);
      } else if (themeTextColorString.equalsIgnoreCase(this.getResources().getString(R.string.AppThemeLime))) {
         mTextColor = this.getResources().getColor(R.color.splashscreen_text_color_lime);
      } else if (themeTextColorString.equalsIgnoreCase(this.getResources().getString(R.string.AppThemeTeal))) {
         mTextColor = this.getResources().getColor(R.color.splashscreen_text_color_teal);
      }
      //getting the hex string for the color depending upon the color returned above
      String textColorHex = String.format("#%06X", (0xFFFFFF & mTextColor));

      //loading data into the webView by using the text created above and the colorHex for theme background
      webView.loadDataWithBaseURL("", text.append("<html><head><style type=\"text/css\">.auto-style2 {\ttext-align: center;}.auto-style5 {\tfont-size: xx-large;\tcolor:blue}.auto-style6 {\tcolor: #000000;}.auto-style8 {\tfont-size: 50pt;\ttext-decoration: underline;\tfont-weight: normal;}.auto-style9 {\tcolor: #512106;}.auto-style12 {\tfont-size: xx-large;\tcolor: #053A74}.auto-style13 {\tfont-size: xx-large;\tcolor: #702D08;\t}.auto-style14 {\tfont-size: 50pt;\t}.auto-style15 {\tcolor: #00FFFF;}.auto-style20 {\tcolor: "+textColorHex+";\ttext-decoration: underline;}</style><style> @font-face {    font-family: 'feast';    src: url('file:///android_asset/font/literataregular.ttf');}body {font-family: 'feast';}</style></head><body style=\"background-color: "+colorHex+"\">    <table width=\"100%\" height=\"100%\">        <tr>            <td valign=\"center\" class=\"auto-style2\">                <h6 class=\"auto-style5\">\t\t\t\t<span class=\"auto-style14\">\t\t\t\t<span class=\"auto-style20\">\t\t\t\t<strong>\t\t\t\t"+getString(R.string.app_name)+"</strong></span></span><span class=\"auto-style15\"><span class=\"auto-style8\"></span></span><span class=\"auto-style9\"></strong></span></h6>\t\t\t\t            <img src=\"file:///android_asset/anim/splash.png\" height=\"320\" width=\"320\">            \t<br>\t        </td>        </tr>        <tr>            <td valign=\"center\" class=\"auto-style2\">            \t\t\t\t<br class=\"auto-style5\"></span>&nbsp;<img src=\"file:///android_asset/anim/animation.gif\" width=\"224\" >            \t\t\t\t<br>            \t<br>            \t<br>            \t<br>\t\t\t\t<span class=\"auto-style20\"><strong>\n"+
              "\t\t\t\t\t\t\t<em>v "+"2.32"+"</em>"+"\n"+
              "\t\t\t\t\t\t\t</strong></span>"+"\n"+
              "</td>        </tr>    </table></body>").toString(),
              "text/html",
              "utf-8",
              null);
      //making the background of the webView as transparent
      webView.setBackgroundColor(Color.TRANSPARENT);
      //setting the initialScale as 1 to ensure that the web contents on the webView can be viewed completely
      webView.setInitialScale(1);
      //zooming the webView out so that the content fits its width
      webView.getSettings().setLoadWithOverviewMode(true);
      //enabling the webView to enable Wide view port property
      webView.getSettings().setUseWideViewPort(true);



      //creating a background executor to fill the recent search suggestions
      ExecutorService executor = Executors.newSingleThreadExecutor();
      // Bound to the main looper, so the follow-up posted from the worker thread runs on the UI
      // thread, where views and activity navigation are handled.
      Handler handler = new Handler(Looper.getMainLooper());

      // Database reads and suggestion writes run on a background thread. The splash stays visible
      // until the posted runnable starts MainActivity and finishes this activity.
      executor.execute(new Runnable() {
         @Override
         public final void run() {
            long msStart = System.currentTimeMillis();

            try {
               // This caps how many section names become search suggestions.
               final int MAX_RECENT_SUGGESTIONS = 250;
               LawDatabase database = new LawDatabase(getApplicationContext());
               // The names are sorted in descending order first, so when there are more than 250
               // names only the first 250 in that order are saved.
               String[] names = database.getSectionNames();
               // Sorting the names in descending order
               Arrays.sort(names, Collections.reverseOrder());
               SearchRecentSuggestions suggestions =
                       new SearchRecentSuggestions(SplashScreen.this,
                               SuggestionProvider.AUTHORITY,
                               SuggestionProvider.DATABASE_MODE_QUERIES);
               // Previous suggestions are cleared first, so the list reflects the current section
               // names instead of adding to old entries.
               suggestions.clearHistory();
               int count = 0;
               // Fewer than 250 names are all saved, and an empty array saves nothing. Any failure
               // here is swallowed by the catch below.
               for (String name : names) {
                  if (count == MAX_RECENT_SUGGESTIONS) break;
                  suggestions.saveRecentQuery(name, null);
                  count++;
               }
            } catch (Exception e) {
            }



            // This is posted outside the try, so MainActivity is started even when filling
            // suggestions fails.
            handler.post(new Runnable() {
               @Override
               public final void run() {
                  // version stays null if the package lookup fails.
                  String version = null;
                  try {
                     version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                  } catch (PackageManager.NameNotFoundException e) {
                     e.printStackTrace();
                  }


                  // Setting the variable to hold the array values.
                  int[] dummyArray = null;
                  // Initializing the variable with the getUiMaps from Database.
                  java.util.ArrayList<MapRecord> mapResults = null;

                  // The first record's mapName is read as a comma-separated list of integers.
                  try {
                     mapResults =   new LawDatabase(SplashScreen.this).getUiMaps();
                  }  catch (Exception e) {
                     // Failed to get ui maps, falling back to an empty list.
                     mapResults = new ArrayList<MapRecord>();
                  }

                  // Setting the records in the string array.
                  // With no map row the main screen opens with an empty tree.
                  String[] entries=mapResults.isEmpty() ? new String[0] : mapResults.get(0).mapName.replaceAll(" ", "").replaceAll("\\s+","").replaceAll("\\r|\\n","").split(",");
                  // Setting the dummyArray to parse the entries to integers.
                  dummyArray=new int[entries.length];
                  // All whitespace and line breaks are stripped before the split, so "3, 7,\n12"
                  // parses to [3, 7, 12]. A token that is not an integer leaves 0 in its slot, so
                  // "3,x" gives [3, 0] and the array length always equals the token count.
                  for (int i = 0; i < entries.length; i++) {
                     try
                     {
                        dummyArray[i] = Integer.parseInt(entries[i]);
                     }
                     catch (NumberFormatException nfe)
                     {
                     }
                  }

                  //creating intent to open the activity of MainActivity class
                  Intent intent = new Intent(SplashScreen.this, MainActivity.class);

                  //passing dummyArray as an extra value from the above intent
                  intent.putExtra("DUMMY_NODES", dummyArray);

                  //starting the activity based on the intent created above
                  startActivity(intent);
                  //finishing the current activity
                  finish();

               }

            });
         }
      });
      // The queued task still runs; the worker thread ends after it.
      executor.shutdown();
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
   }
}
