/*
 * Dashboard screen that first asks a connectivity checker whether to build the full dashboard or a
 * retry layout. Online, it sets up a navigation drawer, two image pagers with dot indicators that
 * a Timer advances, and four charts, then fetches a JSON array with Volley and fills each chart
 * from one element of it. The LOGIN shared preferences supply the licence id and company name for
 * the drawer header and request URL, and an editor on them writes an order_type value before some
 * screens are started. The Timer runs on its own thread, posts page changes to the UI thread, and
 * is cancelled in onDestroy. Storage and camera permissions are requested at the end of onCreate
 * in both branches.
 */
package com.torranex.rade;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    AppCompatButton  homeSalesButton,homeSalesOrderButton,homePurchaseButton,homeReportsButton;
    ProgressDialog progressDialog;
    BarChart salesBarChart;
    /**
     * chart1, chart2 and chart4 are filled from elements 1, 2 and 3 of the dashboard array;
     * element 0 goes to salesBarChart.
     */
    PieChart chart1,chart2,chart4;
    ImageView    serverErrorImage;
    /**
     * dashboardUrl starts empty and is built in onCreate from licenceId and todayDate before
     * loadDashboard reads it.
     */
    String todayDate,companyName,licenceId,dashboardUrl = "";
    /**
     * Raw list of BarEntry values that populateBarChart appends to and hands to the bar data set;
     * it is created once in onCreate.
     */
    ArrayList salesEntries;
    /**
     * Assigned in the connected branch of onCreate; drawer and button handlers write order_type
     * through it.
     */
    SharedPreferences.Editor editor;
    View rootView;
    LinearLayout mainScrollLayout;
    private ViewPager slideViewPager,slideViewPager1;
    private LinearLayout dotsLayout,dotsLayout1;
    private ArrayList<Integer> slideImageIds;
    private ArrayList<Integer> slideImageIds1;
    private Timer slideTimer;
    /**
     * Index of the next page the timer shows on both pagers; it is only read and written inside
     * runOnUiThread.
     */
    private int slideIndex = 0;
    /**
     * Applied to chart1 slices in order; MPAndroidChart reuses colors from the start when there
     * are more slices than the five given here.
     */
    public static final int[] chartColors = {

            Color.rgb(0, 128, 255), Color.rgb(20, 223, 135), Color.rgb(255,208,140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157)

    };
    /**
     * Chart titles: pieText1 takes element 1's Name, pieText2 element 3's, pieText3 element 0's
     * and pieText4 element 2's.
     */
    TextView pieText1,pieText2,pieText3,pieText4;
    /**
     * Queried once at the start of onCreate; its answer decides which layout the activity uses.
     */
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean connected = false;
    /**
     * Stays true for two seconds after a first back press, so a second press inside that window
     * closes the screen.
     */
    boolean exitPending = false;

    /**
     * Shows a blocking progress dialog, issues one GET to dashboardUrl and hands the whole
     * response text to all four chart builders.
     */
    private void loadDashboard() {
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so it stays up until one of the two listeners below dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

         // Volley delivers both listeners on the main thread, which is why they can update views
         // and charts directly.
         StringRequest request = new StringRequest(Request.Method.GET, dashboardUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.d("responseresponse", response + "");
                // Each builder parses the full response on its own and catches its own
                // JSONException, so if one element is missing only that chart stays empty and the
                // others still fill.
                populatePieChart1(response);
                populatePieChart2(response);
                populateBarChart(response);
                populatePieChart4(response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // NoConnectionError is a subclass of NetworkError in Volley, so it has to be
                // tested before the NetworkError branch to reach the error image. An error
                // matching no branch only dismisses the dialog.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    // Hides the whole dashboard content and shows the server error image instead.
                    mainScrollLayout.setVisibility(View.GONE);
                    serverErrorImage.setVisibility(View.VISIBLE);
                } else if (error instanceof AuthFailureError) {

                    Toast.makeText(MainActivity.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(MainActivity.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(MainActivity.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(MainActivity.this, "Please try again after some time", Toast.LENGTH_LONG).show();

                }
            }
        });
        // A new request queue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(this);
        // A 30000 ms timeout, zero retries and a 1.0 backoff multiplier give a single attempt.
        // After 30 seconds with no reply it fails with TimeoutError, which lands in the error
        // image branch.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                1.0f));

        queue.add(request);
    }
    /**
     * Rebuilds every dot on each call rather than recolouring existing ones. position must be a
     * valid index into slideImageIds. Example: with five slides and position 2, five gray bullets
     * are added and the third turns black.
     */
    private void updateDots(int position) {

        int dotsCount = slideImageIds.size();
        TextView[] dots = new TextView[dotsCount];
        dotsLayout.removeAllViews();

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new TextView(this);
            // Html.fromHtml turns the numeric entity into a bullet character.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(getResources().getColor(android.R.color.darker_gray));
            dotsLayout.addView(dots[i]);
        }

        // Guards the empty case, where the array has no element to index.
        if (dotsCount > 0) {
            dots[position].setTextColor(getResources().getColor(R.color.colorBlack));

        }

    }



    /**
     * Same as updateDots, but for the second pager; its dot count comes from slideImageIds1 and
     * its dots go into dotsLayout1.
     */
    private void updateDots1(int position) {

        int dotsCount1 = slideImageIds1.size();
        TextView[] dots1 = new TextView[dotsCount1];
        dotsLayout1.removeAllViews();

        for (int i = 0; i < dotsCount1; i++) {
            dots1[i] = new TextView(this);
            dots1[i].setText(Html.fromHtml("&#8226;"));
            dots1[i].setTextSize(35);
            dots1[i].setTextColor(getResources().getColor(android.R.color.darker_gray));
            dotsLayout1.addView(dots1[i]);
        }

        if (dotsCount1 > 0) {
            dots1[position].setTextColor(getResources().getColor(R.color.colorBlack));

        }

    }
    /**
     * Returns false at the first permission that is not granted, and true only when both storage
     * and camera are granted.
     */
    private boolean hasPermissions() {
        int res = 0;
        String[] permissions = new String[]{
                WRITE_EXTERNAL_STORAGE,
                CAMERA};
        for (String perms : permissions){
            res = ContextCompat.checkSelfPermission(this, perms);
            if (!(res == PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }
        return true;
    }
    private void requestStoragePermissions(){
        // Request code 1 is the value onRequestPermissionsResult checks. The array order (storage,
        // then camera) fixes the indexes of the results.
        ActivityCompat.requestPermissions(this,new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, 1);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults follows the order of the requested array, so index 0 is storage and index 1
        // is camera.
        if (requestCode == 1 && grantResults.length > 0) {
            boolean write_external_storage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean camera = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (write_external_storage && camera) {
                Toast.makeText(this, "Permission Granted,Thank you", Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // shouldShowRequestPermissionRationale returns false once the user has
                        // chosen not to be asked again, so the explanatory dialog appears only
                        // while both permissions can still be requested. Otherwise only the toast
                        // is shown.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)&&
                                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showDialog("You need to allow access to both the permissions", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // Re-requests with the same code 1, so the outcome comes
                                        // back through this method again.
                                        requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, 1);
                                    }
                                }
                            });

                    }
                }
            }
        }

    }
    private void showDialog(String msg, DialogInterface.OnClickListener okListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", okListener);
        // The null listener makes Cancel simply dismiss the dialog.
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    /**
     * Gives both pagers the same five drawable ids through two different adapter classes, then
     * draws their dots for page 0. It has to run before the timer is scheduled, because the timer
     * task reads slideImageIds.size().
     */
    private void setupSlides() {
        slideImageIds = new ArrayList<>();
        slideImageIds.add(R.drawable.slide1);
        slideImageIds.add(R.drawable.slide2);
        slideImageIds.add(R.drawable.slider3);
        slideImageIds.add(R.drawable.slider4);
        slideImageIds.add(R.drawable.slider5);



        OffersPagerAdapter adapter = new OffersPagerAdapter(this, slideImageIds);
        slideViewPager.setAdapter(adapter);
        updateDots(0);

        slideImageIds1 = new ArrayList<>();
        slideImageIds1.add(R.drawable.slide1);
        slideImageIds1.add(R.drawable.slide2);
        slideImageIds1.add(R.drawable.slider3);
        slideImageIds1.add(R.drawable.slider4);
        slideImageIds1.add(R.drawable.slider5);

        HomeOffersPagerAdapter adapter1 = new HomeOffersPagerAdapter(this,slideImageIds1);
        slideViewPager1.setAdapter(adapter1);
        updateDots1(0);




    }


    /**
     * Builds chart1 from element 1 of the response: its Name becomes the title, and each item of
     * its Heads array gives one slice with Amount as the value and AcName as the label. Entries
     * and labels are added at the same index i, so label i names slice i.
     */
    private void populatePieChart1(String result) {

        String acName,amount,name,headsName;

        ArrayList<Entry> entries1 = new ArrayList<>();
        ArrayList<String> labels1 = new ArrayList<String>();

        try {
            JSONArray jsonArray = new JSONArray(result);

            JSONObject keyDetailsObject = jsonArray.getJSONObject(1);
            name = keyDetailsObject.getString("Name");
            pieText1.setText(name);
            headsName = keyDetailsObject.getString("Heads");
            // getString yields the text of the Heads value, which is parsed again as an array.
            // This works whether Heads holds a nested array or a string that contains one.
            JSONArray headsNameArrayObject = new JSONArray(headsName);




            for (int i = 0; i < headsNameArrayObject.length(); i++) {
                JSONObject headsNameObject = headsNameArrayObject.getJSONObject(i);
                amount = headsNameObject.getString("Amount");
                // BarEntry is a subclass of Entry in MPAndroidChart, so it fits the pie list, and
                // i is its x index. Amount must be numeric text, because the NumberFormatException
                // from Float.parseFloat is outside the JSONException catch.
                entries1.add(new BarEntry(Float.parseFloat(amount), i));
                acName = headsNameObject.getString("AcName");
                labels1.add(acName);


        }
            PieDataSet pieDataSet1 = new PieDataSet(entries1, "");
            // This PieData constructor pairs the label list with the entries by x index.
            PieData piedata1 = new PieData(labels1, pieDataSet1);

            pieDataSet1.setColors(chartColors);

            chart1.setData(piedata1);
            chart1.setDrawHoleEnabled(false);
            chart1.setDescription("");
            piedata1.setValueTextSize(12f);
            piedata1.setValueTextColor(Color.WHITE);
            // animateY runs a 3000 ms animation that redraws the chart as it goes, so no separate
            // invalidate call is made.
            chart1.animateY(3000);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds chart2 from element 2 in the same way as chart1. Its title goes to pieText4, and the
     * slices use the VORDIPLOM colour template with black value text.
     */
    private void populatePieChart2(String result) {


        String acName,amount,name,headsName;

        ArrayList<Entry> entries2 = new ArrayList<>();
        ArrayList<String> labels2 = new ArrayList<String>();

        try {
            JSONArray jsonArray = new JSONArray(result);

            JSONObject keyDetailsObject = jsonArray.getJSONObject(2);
            name = keyDetailsObject.getString("Name");
            pieText4.setText(name);
            headsName = keyDetailsObject.getString("Heads");
            JSONArray headsNameArrayObject = new JSONArray(headsName);




            for (int i = 0; i < headsNameArrayObject.length(); i++) {

                JSONObject headsNameObject = headsNameArrayObject.getJSONObject(i);
                amount = headsNameObject.getString("Amount");

                entries2.add(new BarEntry(Float.parseFloat(amount), i));
                acName = headsNameObject.getString("AcName");
                labels2.add(acName);


            }
            PieDataSet pieDataSet2 = new PieDataSet(entries2, "");
            PieData piedata2 = new PieData(labels2, pieDataSet2);

            piedata2.setValueTextSize(10f);
            piedata2.setValueTextColor(Color.BLACK);
            pieDataSet2.setColors(ColorTemplate.VORDIPLOM_COLORS);


            chart2.setData(piedata2);
            chart2.setDescription("");


            chart2.animateY(3000);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds chart4 from element 3. Its title goes to pieText2, the slices use the JOYFUL colour
     * template, and each head's amount and account name are logged as they are read.
     */
    private void populatePieChart4(String result) {

        String acName,amount,name,headsName;
        Log.d("responseresponse",result);

        ArrayList<Entry> entries3 = new ArrayList<>();
        ArrayList<String> labels3 = new ArrayList<String>();

        try {
            JSONArray jsonArray = new JSONArray(result);

            JSONObject keyDetailsObject = jsonArray.getJSONObject(3);
            name = keyDetailsObject.getString("Name");
            pieText2.setText(name);
            headsName = keyDetailsObject.getString("Heads");
            JSONArray headsNameArrayObject = new JSONArray(headsName);




            for (int i = 0; i < headsNameArrayObject.length(); i++) {
                JSONObject headsNameObject = headsNameArrayObject.getJSONObject(i);
                amount = headsNameObject.getString("Amount");
                entries3.add(new BarEntry(Float.parseFloat(amount), i));
                acName = headsNameObject.getString("AcName");
                labels3.add(acName);
                Log.d("responseresponse",headsNameObject.getString("Amount")+" | "+headsNameObject.getString("AcName"));

            }
            PieDataSet pieDataSet3 = new PieDataSet(entries3, "");
            PieData piedata3 = new PieData(labels3, pieDataSet3);
            piedata3.setValueTextSize(10f);
            piedata3.setValueTextColor(Color.WHITE);
            pieDataSet3.setColors(ColorTemplate.JOYFUL_COLORS);


            chart4.setData(piedata3);
            chart4.setDescription("");

            chart4.animateY(3000);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the bar chart from element 0 of the response. Unlike the pies, bars are labelled by
     * AcNo, and entries are appended to the salesEntries field rather than to a local list.
     */
    private void populateBarChart(String s) {
        ArrayList<String> labels = new ArrayList<String>();


        String acNo,amount,name,headsName;
        try {
            JSONArray mainarray = new JSONArray(s);

            JSONObject keyDetailsObject = mainarray.getJSONObject(0);

            name = keyDetailsObject.getString("Name");
            pieText3.setText(name);
            headsName = keyDetailsObject.getString("Heads");
            JSONArray headsNameArrayObject = new JSONArray(headsName);

            for (int i = 0; i < headsNameArrayObject.length(); i++) {
                JSONObject headsNameObject = headsNameArrayObject.getJSONObject(i);
                amount = headsNameObject.getString("Amount");
                salesEntries.add(new BarEntry(Float.parseFloat(amount), i));
                acNo = headsNameObject.getString("AcNo");
                labels.add(acNo);
            }

            BarDataSet salesDataSet = new BarDataSet(salesEntries, "Cash & Bank");
            salesBarChart.animateY(5000);

            // The labels and the bar entries share index i, so label i sits under bar i.
            BarData barData = new BarData(labels, salesDataSet);
            salesDataSet.setColors(ColorTemplate.COLORFUL_COLORS);

            salesBarChart.setData(barData);

        } catch (JSONException e) {
            e.printStackTrace();
        }



    }

    /**
     * Starts the screen for the tapped drawer item, closes the drawer, and always returns false,
     * so no item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        int id = item.getItemId();

        if (id == R.id.nav_master) {
            intent = new Intent(this, Master.class);
        } else if (id == R.id.nav_account) {
            intent = new Intent(this, Account.class);
        } else if (id == R.id.nav_sales) {
            intent = new Intent(this, Sales.class);
        } else if (id == R.id.nav_purchase) {
            intent = new Intent(this, Purchase.class);
        } else if (id == R.id.nav_reports) {
            intent = new Intent(this, Reports.class);
        }
        else if (id == R.id.order_list) {
            // OrderList is started for both order_list and sales_return_list; only the order_type
            // value written here differs between the two.
            editor.putString("order_type", "order");
            editor.apply();
            intent = new Intent(this, OrderList.class);
        }  else if (id == R.id. sales_return_list) {
            editor.putString("order_type", "return");
            editor.apply();
            intent = new Intent(this, OrderList.class);
        }
        else if (id == R.id.nav_about) {
            intent = new Intent(this, Aboutus.class);
        } else if (id == R.id.nav_sales_order) {
            // Customers_Sales serves both nav_sales_order and nav_sales_return, told apart only by
            // the order_type value written just before it starts.
            editor.putString("order_type", "order");
            editor.apply();
            intent = new Intent(this, Customers_Sales.class);
        } else if (id == R.id.nav_sales_return) {
            editor.putString("order_type", "return");
            editor.apply();
            intent = new Intent(this, Customers_Sales.class);
        }
        else if (id == R.id.nav_privacy) {
            intent = new Intent(this, Privacypolicy.class);
        }

        else if (id == R.id.logout) {

            intent = new Intent(this, Login.class);
            // NEW_TASK together with CLEAR_TOP starts Login and clears any activities above an
            // existing Login instance in its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SharedPreferences prefKeepLogin = getApplicationContext().getSharedPreferences(
                    "LOGIN", MODE_PRIVATE);
            /**
             * clearing Login session
             */
            prefKeepLogin.edit().clear().commit();
            // finish only marks this activity to close; execution still falls through to
            // startActivity for Login.
            finish();


        } else {
            // An id with no matching branch only closes the drawer, and nothing is started.
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return false;
        }


        startActivity(intent);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return false;
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // A null drawer means the current layout has none, and back then behaves normally. An open
        // drawer is closed first, before any exit logic runs.
        if (drawer == null) { super.onBackPressed(); } else if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            // A second press while the flag is still set closes the screen.
            if (exitPending) {
                finish();
            }

            exitPending = true;

            Snackbar.make(rootView, "Please click BACK again to exit", Snackbar.LENGTH_LONG).show();

            // After 2000 ms the flag is cleared, so a later press only shows the snackbar again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In the offline branch the charts, pagers, timer, editor and rootView are never assigned,
        // so those fields stay null.
        connected = connectionChecker.isConnected();
        if (connected) {

            setContentView(R.layout.activity_main);
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setItemIconTintList(null);

            View headerView = navigationView.getHeaderView(0);

            Date todayDate1 = Calendar.getInstance().getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // Formats the device's current date in the default time zone as yyyy-MM-dd for the
            // vdate query parameter.
            todayDate = format.format(todayDate1);
            salesBarChart = (BarChart) findViewById(R.id.graph_sale);
            SharedPreferences pref = getSharedPreferences("LOGIN", MODE_PRIVATE);
            // Falls back to "0000" when no lic_id has been saved.
            licenceId = pref.getString("lic_id", "0000");
            salesEntries = new ArrayList<>();
            companyName = pref.getString("CopmanyName", "");
            TextView companyNameView = headerView.findViewById(R.id.tv_company_name);
            companyNameView.setText(companyName);
            TextView licenceIdView = headerView.findViewById(R.id.tv_licence_id);
            licenceIdView.setText(licenceId);
            // The licence id and date are passed as query parameters; loadDashboard reads this
            // field when it sends the request.
            dashboardUrl ="https://dashboard.example/api/Dashboard?LICID="+licenceId+"&vdate="+todayDate;
            Log.d("responseresponse",dashboardUrl);



            salesBarChart.setDescription("");
            salesBarChart.animateXY(2000, 2000);
            salesBarChart.invalidate();
            rootView = findViewById(android.R.id.content);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setTitle("DashBoard");

            chart1 = (PieChart) findViewById(R.id.chart1);
            chart2 = (PieChart) findViewById(R.id.chart2);
            chart4 = (PieChart) findViewById(R.id.chart4);
            serverErrorImage = findViewById(R.id.server_error);
            mainScrollLayout = findViewById(R.id.scrollmainView);
            homeSalesButton = findViewById(R.id.HomeSales);
            homeSalesOrderButton = findViewById(R.id.HomeSalesOrder);
            homePurchaseButton = findViewById(R.id.HomePurchase);
            homeReportsButton = findViewById(R.id.HomeReports);
            slideViewPager = findViewById(R.id.view_pager_home);
            slideViewPager1 = findViewById(R.id.view_pager_home1);
            dotsLayout = findViewById(R.id.layoutDots_home);
            dotsLayout1 = findViewById(R.id.layoutDots_home1);
            pieText1 = findViewById(R.id.txtPie_chart1);
            pieText2 = findViewById(R.id.txtPie_chart2);
            pieText3 = findViewById(R.id.txtPie_chart3);
            pieText4 = findViewById(R.id.txtPie_chart4);









            // Must come before the timer is scheduled, because the timer task reads
            // slideImageIds.size().
            setupSlides();

            slideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Keeps the dots in step with the page, whether it changed by a swipe or by
                    // the timer's setCurrentItem.
                    updateDots(position);

                }
            });
            slideViewPager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {

                    updateDots1(position);

                }
            });


            // advances both slide pagers every two seconds, wrapping back to the first slide
            slideTimer = new Timer();
            // The first tick runs 500 ms after scheduling; after that it ticks every 2000 ms.
            slideTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // A TimerTask runs on the Timer's own thread, so the ViewPager changes and
                    // slideIndex updates are posted to the main thread.
                    runOnUiThread(() -> {
                        // The bound uses the first list's size for both pagers; both lists hold
                        // five ids.
                        if (slideIndex < slideImageIds.size()) {
                            slideViewPager.setCurrentItem(slideIndex);
                            slideViewPager1.setCurrentItem(slideIndex);
                            slideIndex++;
                        } else {
                            slideIndex = 0;
                            slideViewPager.setCurrentItem(slideIndex);
                            slideViewPager1.setCurrentItem(slideIndex);
                        }
                    });
                }
            }, 500, 2000);
            homeSalesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(MainActivity.this, Sales.class);
                    startActivity(intent);
                }
            });
            homeSalesOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the same order_type value as the drawer's nav_sales_order item before
                    // opening Customers_Sales.
                    editor.putString("order_type", "order");
                    editor.apply();
                    Intent intent = new Intent(MainActivity.this, Customers_Sales.class);
                    startActivity(intent);
                }
            });    homePurchaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(MainActivity.this, Purchase.class);
                    startActivity(intent);
                }
            });    homeReportsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(MainActivity.this, Reports.class);
                    startActivity(intent);
                }
            });

            SharedPreferences loginPrefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
            // The editor is assigned after the button listeners are set, but those listeners only
            // run after onCreate returns, so editor is set by then.
            editor = loginPrefs.edit();
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle links the toolbar's drawer icon to the drawer, and syncState sets the
            // icon to match the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
            navigationView.setNavigationItemSelectedListener(this);
            // Items 0 to 4 each get the menu_image action view, so the menu must have at least
            // five items.
            navigationView.getMenu().getItem(0).setActionView(R.layout.menu_image);
            navigationView.getMenu().getItem(1).setActionView(R.layout.menu_image);
            navigationView.getMenu().getItem(2).setActionView(R.layout.menu_image);
            navigationView.getMenu().getItem(3).setActionView(R.layout.menu_image);
            navigationView.getMenu().getItem(4).setActionView(R.layout.menu_image);

            // Called last, once every chart, text view and the URL are ready for the response
            // handlers.
            loadDashboard();
        } else {
            setContentView(R.layout.layout_no_connection);
            Button tryAgainButton = (Button) findViewById(R.id.btn_tryagain);
            tryAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // recreate runs onCreate again, including the connectivity check, so the full
                    // dashboard is built once a connection is reported.
                    recreate();                }
            });
        }

        // This runs after either branch, so the permission request is made on every creation,
        // online or offline.
        hasPermissions();
        requestStoragePermissions();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread from posting page changes after the activity is destroyed.
        // slideTimer is null when the offline layout was used.
        if (slideTimer != null) slideTimer.cancel();
    }
}
