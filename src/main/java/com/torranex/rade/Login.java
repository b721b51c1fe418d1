/*
 * Signs a user in against the ledger service. The login button checks that license id, user name
 * and password are filled in, then attemptLogin sends them as a GET query and handleLoginResponse
 * reads the JSON array reply. An element with Status "Authorized" stores the session values in the
 * "LOGIN" preferences, where Ledger_details later reads lic_id, and opens MainActivity; any other
 * element shows a wrong-credentials toast. A tap on the tv layout opens MainActivity without a
 * request, and with no connectivity only a retry screen is shown.
 */
package com.torranex.rade;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
    ProgressDialog progressDialog;
    /**
     * License id captured at send time and saved under lic_id once the reply is authorized.
     */
    String licenseId;
    EditText usernameInput;
    EditText passwordInput;
    EditText licenseInput;
    TextView loginButton;
    ConnectivityChecker check = new ConnectivityChecker();
    boolean connected = false;
    LinearLayout tvLayout;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked once per creation; the retry button recreates the activity to check again.
        connected = check.isConnected();
        if (connected) {
            // Hides the status bar for the login screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            setContentView(R.layout.activity_login);
            licenseInput = (EditText) findViewById(R.id.edt_lic_id);
            usernameInput = (EditText) findViewById(R.id.edt_username);
            passwordInput = (EditText) findViewById(R.id.edt_password);
            loginButton = (TextView) findViewById(R.id.btn_login);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fields are checked in order and only the first empty one gets an error, so
                    // at most one message shows per tap; compareToIgnoreCase returns zero here
                    // only when the text is empty.
                    if (licenseInput.getText().toString().compareToIgnoreCase("") == 0) {
                        licenseInput.setError("Please enter a License ID");
                    } else if (usernameInput.getText().toString().compareToIgnoreCase("") == 0) {
                        usernameInput.setError("Please enter an username");
                    } else if (passwordInput.getText().toString().compareToIgnoreCase("") == 0) {
                        passwordInput.setError("Please enter a password");
                    } else {
                        attemptLogin();
                    }
                }
            });
            tvLayout = (LinearLayout) findViewById(R.id.tv);
            tvLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens MainActivity with no credential check and nothing stored.
                    Intent launchDemo = new Intent(Login.this, MainActivity.class);
                    startActivity(launchDemo);
                }
            });
        } else {
            setContentView(R.layout.layout_no_connection);
            Button tryAgainButton = (Button) findViewById(R.id.btn_tryagain);
            tryAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Login.this.recreate();
                }
            });
        }
    }

    /**
     * Reads the three fields, builds the login query, shows a progress dialog and queues a GET on
     * a new request queue. The reply goes to handleLoginResponse, and failures end in a toast
     * named after the Volley error type.
     */
    private void attemptLogin() {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        licenseId = licenseInput.getText().toString();
        String loginURL = "http://api.ledgerbook.example/api/Login?LICID=" + licenseId + "&USERID=" + username + "&PASSWORD=" + password;
        progressDialog = new ProgressDialog(Login.this);
        progressDialog.setMessage("Please Wait... Validating Data");
        progressDialog.show();
        // Method 0 is Request.Method.GET.
        Request<String> jsonObjectRequest = new StringRequest(0,
                loginURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        handleLoginResponse(response);
                        Log.d("loginjson", response + "");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // A timeout shows the same text as a lost connection. NoConnectionError
                        // extends NetworkError, so it must be tested before NetworkError to reach
                        // its own branch; errors of any other type close the dialog with no
                        // message.
                        if (error instanceof TimeoutError) {
                            Toast.makeText(Login.this, "NoConnectionError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(Login.this, "NoConnectionError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(Login.this, "AuthFailureError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(Login.this, "ServerError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(Login.this, "NetworkError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(Login.this, "ParseError", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        RequestQueue requestQueue = Volley.newRequestQueue(Login.this);
        // 30 second timeout and no retries, so the dialog stays up for at most about 30 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                1f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Handles each element of the reply array on its own; a reply that is not a JSON array is only
     * logged, with no message to the user.
     */
    private void handleLoginResponse(String response) {
        Log.d("loginjson", response + "");
        progressDialog.dismiss();
        try {
            Log.d("Test", "showJSON " + response);
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("Status").equals("Authorized")) {
                    // Mode 0 is MODE_PRIVATE; this is the same "LOGIN" file that Ledger_details
                    // reads lic_id from.
                    SharedPreferences preferences = getSharedPreferences("LOGIN", 0);
                    SharedPreferences.Editor editor = preferences.edit();
                    String company = jsonObject.getString("CopmanyName");
                    jsonObject.getString("Id");
                    // LoginKey "YES" marks a stored session; the other keys keep the returned
                    // identity and the license id typed here.
                    editor.putString("LoginKey", "YES");
                    editor.putString("lic_id", licenseId);
                    editor.putString("Id", jsonObject.getString("Id"));
                    editor.putString("UserID", jsonObject.getString("UserID"));
                    editor.putString("CopmanyName", company);
                    editor.apply();
                    Intent launchLedger = new Intent(Login.this, MainActivity.class);
                    startActivity(launchLedger);
                    // Finishing removes the login screen so back does not return to it.
                    finish();
                } else {
                    Toast.makeText(Login.this, "Wrong Credentials, Please try again with proper credentials", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a dialog still showing when the activity is destroyed, which would otherwise
        // leak its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }
}
