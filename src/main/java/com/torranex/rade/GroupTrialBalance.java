/*
 * Shows a grouped trial balance as an expandable list, with each group's accounts as its children
 * and per-group totals. onCreate builds the request URL from the stored licence id and a cut-off
 * date one month before today, then calls loadTrialBalance. The Volley success callback passes the
 * body to parseTrialBalance, which builds TrialBalanceGroup objects with two-decimal amount
 * strings and binds a GroupTrialBalanceAdapter. Request errors are only logged.
 */
package com.torranex.rade;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupTrialBalance extends AppCompatActivity{

    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean isConnected = false;

    ExpandableListView listView;
    String uptoDate,licId,responseJson,url="";
    ProgressDialog progressDialog;




    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isConnected = connectionChecker.isConnected();
        if (isConnected) {
            setContentView(R.layout.activity_group_trial_balance);
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The cut-off is today minus one calendar month in yyyy-MM-dd form; Calendar clamps
            // the day, so the 31st becomes the 30th when the previous month has 30 days.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH,-1);
            uptoDate = sdf.format(calendar.getTime());
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            SharedPreferences app = getSharedPreferences("LOGIN", MODE_PRIVATE);
            licId = app.getString("lic_id", "0000");
            url = "     https://accounts-api.example/api/Grouptrailbalance?LICID="+licId+"&uptodate="+uptoDate;
            ab.setTitle("Group Trial Balance");
            listView=(ExpandableListView)findViewById(R.id.expandableListView1);
            loadTrialBalance();

            // The child click listener returns false, so the click is not consumed and nothing
            // else happens.
            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                    return false;
                }
            });
        } else {
            setContentView(R.layout.layout_no_connection);
            Button btnTryAgain = findViewById(R.id.btn_tryagain);
            btnTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recreate();
                }
            });
        }
    }




    private void loadTrialBalance() {
        progressDialog = new ProgressDialog(GroupTrialBalance.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // responseJson is stored, but only the response parameter is passed on.
                progressDialog.dismiss();
                Log.d("res",""+response);
                responseJson=response;
                parseTrialBalance(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                // Failures are only logged; after the dialog closes the screen stays empty.
                Log.d("Error",""+volleyError);
            }
        }) ;
        RequestQueue requestQueue = Volley.newRequestQueue(GroupTrialBalance.this);
        // A 30-second timeout, no retries and a backoff multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, // maxNumRetries = 0 means no retry
                1f));
        requestQueue.add(stringRequest);
    }

    @SuppressLint("DefaultLocale")
    private void parseTrialBalance(String responseJson) {
        try {
            ArrayList<TrialBalanceGroup> details = new ArrayList<>();
            JSONArray groupArray = new JSONArray(responseJson);

            for (int i=0;i<groupArray.length();i++){
                // a malformed group is skipped and the remaining groups are still read
                try {
                    JSONObject groupObject = groupArray.getJSONObject(i);
                    ArrayList<TrialBalanceAccount> balanceAccounts = new ArrayList<>();
                    String groupName =groupObject.getString("Groups");
                    // Details is read as text and parsed again as an array of account objects.
                    JSONArray accountArray = new JSONArray(groupObject.getString("Details"));
                    // Totals add the unrounded values and are rounded only at the end, so rows of
                    // 1.004 and 1.004 show "1.00" each while the group shows "2.01".
                    double totalCreditAmount = 0.0;
                    double totalDebitAmount = 0.0;
                    double totalClosingAmount= 0.0;
                    double totalOpeningAmount = 0.0;
                    for (int j=0;j<accountArray.length();j++) {
                        JSONObject jsonObject= accountArray.getJSONObject(j);
                        totalCreditAmount = totalCreditAmount + Double.parseDouble(jsonObject.getString("CRAmt"));
                        totalDebitAmount = totalDebitAmount + Double.parseDouble(jsonObject.getString("DRAmt"));
                        totalClosingAmount = totalClosingAmount +Double.parseDouble(jsonObject.getString("Closing"));
                        totalOpeningAmount = totalOpeningAmount +Double.parseDouble(jsonObject.getString("OPNAmt"));
                        String name = jsonObject.getString("ACNAME");
                        String accountNo= jsonObject.getString("ACNO");
                        // String.format without a locale uses the device default, so the decimal
                        // separator follows the user's locale.
                        String openingAmount=  String.format("%.2f", Double.parseDouble(jsonObject.getString("OPNAmt")));
                        String creditAmount= String.format("%.2f", Double.parseDouble(jsonObject.getString("CRAmt")));
                        String debitAmount= String.format("%.2f", Double.parseDouble(jsonObject.getString("DRAmt")));
                        String closingAmount = String.format("%.2f", Double.parseDouble(jsonObject.getString("Closing")));
                        balanceAccounts.add(new TrialBalanceAccount(name,accountNo,openingAmount,creditAmount,debitAmount,closingAmount));
                    }
                    String totalCredit= String.format("%.2f",totalCreditAmount);
                    String totalDebit= String.format("%.2f",totalDebitAmount);
                    String totalClosing= String.format("%.2f", totalClosingAmount);
                    String totalOpening=  String.format("%.2f", totalOpeningAmount);
                    // The constructor takes credit, debit, opening, closing, an order that differs
                    // from the per-account constructor above.
                    details.add(new TrialBalanceGroup(groupName,totalCredit,totalDebit,totalOpening,totalClosing,balanceAccounts));
                    // A new adapter is set after every group, so the list ends up showing every
                    // group that parsed, and a failing group is left out because it throws before
                    // being added.
                    GroupTrialBalanceAdapter adapter=new GroupTrialBalanceAdapter(GroupTrialBalance.this,details);
                    listView.setAdapter(adapter);
                } catch (JSONException | NumberFormatException e) {
                    // A non-numeric amount throws NumberFormatException and drops the whole group,
                    // not just that account.
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            // Reached only when the response itself is not a JSON array; the list then gets no
            // adapter at all.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, acts as back.
        onBackPressed();
        return true;
    }




}
