/*
 * Fetches sales invoices from a web API with Volley, parses the JSON array into AccountRecord
 * objects and shows them in a RecyclerView through SalesInvoiceAdapter, with search text passed to
 * the adapter's filter. onCreate checks connectivity first, builds the base request URL from a
 * licence id in shared preferences and an optional "acno" intent extra, then starts the first
 * load. The filter dialog builds a new URL with a date range and reloads. Both loaders keep the
 * raw response body in responseJson before handing it to showInvoices, so sharePdf later renders
 * its table from the last successful response rather than from the adapter's list. The invoices
 * list is created in onCreate and must exist before any load completes.
 */
package com.torranex.rade;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sales_Invoice extends AppCompatActivity {

    SearchView searchView;
    /**
     * isConnected is read once in onCreate; the offline screen's retry button recreates the
     * activity to check again.
     */
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean isConnected = false;
    /**
     * Base request URL set in onCreate and used only by loadDefaultInvoices; filtered loads pass
     * their own URL to loadInvoices.
     */
    String url;
    int layoutAnimation = R.anim.layout_animation_fall_down;
    EditText fromDateInput, toDateInput;
    /**
     * Overwritten with today's date each time either date picker opens, so a picker never starts
     * on the date already in its field.
     */
    private int pickerYear, pickerMonth, pickerDay;
    SalesInvoiceAdapter adapter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ImageView noDataImage, serverErrorImage;
    /**
     * One month before today in yyyy-MM-dd form, prefilled into both filter fields each time the
     * dialog opens.
     */
    String defaultDate;
    FloatingActionButton filterButton;
    /**
     * Reassigned by every load and by sharePdf; showInvoices and the error listeners dismiss
     * whichever dialog is current.
     */
    ProgressDialog progressDialog;
    /**
     * Shared list cleared and refilled on each response; the adapter is built over this same list,
     * and the share menu checks it for emptiness.
     */
    List<AccountRecord> invoices;
    /**
     * licId falls back to "0000" when the preference is absent; acno is null when no account was
     * passed, which means no account filter.
     */
    String licId, acno;
    String companyName = "";
    /**
     * Raw body of the last successful response; sharePdf parses it again to build the PDF rows.
     */
    String responseJson;

    /**
     * Single GET of url behind a non-cancelable progress dialog, called once from onCreate; the
     * response goes to showInvoices.
     */
    private void loadDefaultInvoices() {
        progressDialog = new ProgressDialog(Sales_Invoice.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Request<String> stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressDialog.dismiss();
                // Caching the body before parsing lets sharePdf reuse it even if a later parse
                // step fails partway.
                responseJson = response;
                showInvoices(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();

                // Branches are tested in order; Volley's NoConnectionError is a NetworkError
                // subclass, so it is caught here and shows the server-error image, never the
                // NetworkError toast. Errors matching no branch only dismiss the dialog.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    serverErrorImage.setVisibility(View.VISIBLE);
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(Sales_Invoice.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(Sales_Invoice.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(Sales_Invoice.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(Sales_Invoice.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                }
            }
        }

        );

        // A new request queue is created on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 30000; // 30 seconds.
        // 30 s timeout with zero retries, so the backoff multiplier never applies; a slow server
        // yields one TimeoutError after 30 s.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);

        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Same flow as loadDefaultInvoices but for a caller-built URL; Volley's URL-only StringRequest
     * constructor issues a GET.
     */
    private void loadInvoices(String url) {

        // Hides any server-error image left from an earlier failed attempt before the new request
        // starts.
        serverErrorImage.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(Sales_Invoice.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait... Fetching data");
        progressDialog.show();

        Request<String> stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                responseJson = response;
                showInvoices(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    serverErrorImage.setVisibility(View.VISIBLE);
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(Sales_Invoice.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(Sales_Invoice.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(Sales_Invoice.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(Sales_Invoice.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                }
            }
        }

        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 30000; // 30 seconds.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);

        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Rebuilds the list from a JSON array body. Clearing first makes a reload replace the shown
     * records instead of appending to them.
     */
    private void showInvoices(String json) {

        invoices.clear();
        Log.d("TAG", "showJSON: " + json);

        progressDialog.dismiss();
        AccountRecord record;
        // Server dates arrive as month/day/year with a 24-hour time and are shown as day,
        // three-letter month and year, dropping the time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat convertedFormat = new SimpleDateFormat("dd-MMM-yyyy");

        try {
            // A non-array body, a missing key or an unparsable date throws out of the loop;
            // records added before the failure stay in the list and are still shown, and a toast
            // is raised.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                record = new AccountRecord();
                // getString throws when a key is absent, so every key read below is required in
                // every object. Several keys go to setters with other names (TOTAL to setEmail,
                // DISCOUNT to setPanNo, FRIGHT to setContactPerson, ROUNDOFF to setDiscount).
                record.setId(object.getString("$id"));
                record.setAcName(object.getString("ACNAME"));
                record.setEmail(object.getString("TOTAL"));
                record.setVDate(convertedFormat.format(simpleDateFormat.parse(object.getString("VDATE"))));
                record.setBillNo(object.getString("BILLNO"));
                record.setPamtType(object.getString("pamt_type"));
                record.setOrdNo(object.getString("ORDNO"));
                // Order, LR and dispatch dates are all taken from VDATE, so they always equal the
                // voucher date.
                record.setOrdDate(convertedFormat.format(simpleDateFormat.parse(object.getString("VDATE"))));
                record.setLrNo(object.getString("LRNO"));
                record.setLrDate(convertedFormat.format(simpleDateFormat.parse(object.getString("VDATE"))));
                record.setTransport(object.getString("TRANSPORT"));
                record.setDispatchDate(convertedFormat.format(simpleDateFormat.parse(object.getString("VDATE"))));
                record.setDpName(object.getString("DPNAME"));
                record.setDiscRate(object.getString("DISC_RATE"));
                record.setSalesman(object.getString("SMAN"));
                record.setAcNo(object.getString("ACNO"));
                record.setPanNo(object.getString("DISCOUNT"));
                record.setContactPerson(object.getString("FRIGHT"));
                record.setDrCr(object.getString("DRCR"));
                record.setOther(object.getString("OTHER"));
                record.setCgstAmt(object.getString("CGSTAMT"));
                record.setSgstAmt(object.getString("SGSTAMT"));
                record.setIgstAmt(object.getString("IGSTAMT"));
                record.setSCharge(object.getString("SCHARGE"));
                record.setDiscount(object.getString("ROUNDOFF"));
                record.setBAmt(object.getString("BAMT"));
                record.setRecAmt(object.getString("RECAMT"));
                record.setBalAmt(object.getString("BALAMT"));
                invoices.add(record);
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(Sales_Invoice.this, "Please try again after some time", Toast.LENGTH_LONG).show();
        } catch (ParseException e) {
            e.printStackTrace();
            Toast.makeText(Sales_Invoice.this, "Please try again after some time", Toast.LENGTH_LONG).show();
        }

        // A fresh adapter is attached on every response, so search text entered earlier is not
        // applied to it until the query changes again.
        adapter = new SalesInvoiceAdapter(this, invoices);
        recyclerView.setAdapter(adapter);

        // An empty result, including a parse failure on the first object, hides the list and shows
        // the no-data image.
        if (invoices.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            // The fall-down animation runs only when there are rows to show.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Sales_Invoice.this, layoutAnimation);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the date-range dialog. The two inputs are kept in fields because the picker
     * callbacks and the Filter button read them after this method returns.
     */
    private void showFilterDialog() {
        View mview = LayoutInflater.from(this).inflate(R.layout.filter, null);
        fromDateInput = mview.findViewById(R.id.from_date);
        toDateInput = mview.findViewById(R.id.to_date);

        fromDateInput.setText(defaultDate);
        toDateInput.setText(defaultDate);

        fromDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                pickerYear = c.get(Calendar.YEAR);
                pickerMonth = c.get(Calendar.MONTH);
                pickerDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(Sales_Invoice.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months are zero-based, hence the +1. Parts are not
                                // zero-padded, so the ninth day of the first month becomes
                                // year-1-9 rather than year-01-09, unlike the padded defaultDate.
                                fromDateInput.setText(year + "-" + (monthOfYear + 1)
                                        + "-" + dayOfMonth);
                            }
                        }, pickerYear, pickerMonth, pickerDay);

                datePickerDialog.show();
            }
        });

        toDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                pickerYear = c.get(Calendar.YEAR);
                pickerMonth = c.get(Calendar.MONTH);
                pickerDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog2 = new DatePickerDialog(Sales_Invoice.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                toDateInput.setText(year + "-" + (monthOfYear + 1)
                                        + "-" + dayOfMonth);
                            }
                        }, pickerYear, pickerMonth, pickerDay);

                datePickerDialog2.show();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(mview);
        builder.setCancelable(false)
                .setPositiveButton("Filter", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Both fields start with defaultDate, so this check fails only if a
                        // field's text was otherwise emptied.
                        if (!fromDateInput.getText().toString().equals("") && !toDateInput.getText().toString().equals("")) {
                            String toDate = toDateInput.getText().toString();
                            String fromDate = fromDateInput.getText().toString();

                            // Dates go into the query as typed. Only spaces in acno are encoded
                            // here, because this URL is built separately from the base url; licId
                            // is appended unencoded.
                            String filterUrl = "https://invoices.example/api/sale?LICID=" + licId + "&Fromdate=" + fromDate + "&Uptodate=" + toDate
                                    + (acno == null ? "" : "&ACNO=" + acno.replaceAll(" ", "%20"));
                            loadInvoices(filterUrl);

                        } else {
                            // Errors are set on both fields even when only one is empty, and the
                            // positive button still closes the dialog, as AlertDialog buttons do
                            // by default.
                            fromDateInput.setError("Please select From Date");
                            toDateInput.setError("Please select To Date");
                        }
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog dialog1 = builder.create();
        dialog1.show();
    }

    /**
     * Writes an A4 PDF named Sales_Invoice.pdf into the app's external documents directory,
     * replacing any earlier file of that name, then sends it through an ACTION_SEND intent.
     */
    @SuppressLint("NewApi")
    public void sharePdf() {
        progressDialog = new ProgressDialog(Sales_Invoice.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Document document = new Document(PageSize.A4);
        File file = null;

        // The file path is only assigned on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            file = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/Sales_Invoice.pdf");
        }

        try {
            // Exceptions here and in the later document steps are printed and execution continues.
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        document.open();

        Font font = new Font(Font.FontFamily.TIMES_ROMAN, 20.0f, Font.BOLD, BaseColor.BLACK);
        Paragraph heading = new Paragraph();
        // companyName comes from shared preferences and is empty when the preference is absent.
        Paragraph title = new Paragraph(companyName + " - Sales_Invoice List", font);
        title.setAlignment(Element.ALIGN_CENTER);
        heading.add(title);
        heading.setSpacingAfter(30);

        try {
            document.add(heading);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // Four columns with equal relative widths of 2.
        PdfPTable table = new PdfPTable(new float[]{2, 2, 2, 2});
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell("Name");
        table.addCell("Bill No");
        table.addCell("Date");
        table.addCell("Total Amount");
        // Marks the first row as a header, so iText repeats it at the top of each page.
        table.setHeaderRows(1);

        // Row 0 is the header just added; its cells are shaded gray.
        PdfPCell header[] = table.getRow(0).getCells();
        for (int i = 0; i < header.length; i++) {
            header[i].setBackgroundColor(BaseColor.GRAY);
        }

        try {
            JSONArray jsonArray = new JSONArray(responseJson);

            // Rows come from responseJson, not from the adapter, so the PDF lists every record of
            // the last response regardless of search text, and VDATE is printed in the server's
            // raw format.
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(jsonObject.getString("ACNAME"));
                table.addCell(jsonObject.getString("BILLNO"));
                table.addCell(jsonObject.getString("VDATE"));
                table.addCell(jsonObject.getString("TOTAL"));

                // Data row i sits at table row i + 1 because row 0 is the header. Even i gets
                // light grey (241, 241, 241) and odd i white, so the first data row is grey.
                PdfPCell cells[] = table.getRow(i + 1).getCells();
                BaseColor color;
                if (i % 2 == 0) {
                    color = new BaseColor(241, 241, 241);
                } else {
                    color = BaseColor.WHITE;
                }
                for (int j = 0; j < cells.length; j++) {
                    cells[j].setBackgroundColor(color);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            document.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // Closing flushes and finishes the file before its URI is handed out.
        document.close();
        progressDialog.dismiss();

        Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();

        Context context = getApplicationContext();
        // FileProvider resolves the file only if a provider with authority "<package>.provider" is
        // declared with a path covering this directory.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(shareIntent);
    }

    /**
     * The first back press collapses an expanded search view; only a later press leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When offline, the no-connection layout is used instead, and none of the list views or
        // the filter button are set up.
        isConnected = connectionChecker.isConnected();
        if (isConnected) {
            setContentView(R.layout.activity_sales__invoice);

            Date today = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.format(today);
            // Calendar.add with MONTH -1 keeps the day where it can and clamps it to the shorter
            // month's last day otherwise.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -1);
            Date cur_date = cal.getTime();
            defaultDate = sdf.format(cur_date);

            acno = getIntent().getStringExtra("acno");
            SharedPreferences sp = getSharedPreferences("LOGIN", MODE_PRIVATE);
            licId = sp.getString("lic_id", "0000");
            companyName = sp.getString("CopmanyName", "");

            // Without acno the request covers every account under the licence.
            if (acno == null) {
                url = "https://invoices.example/api/sale?LICID=" + licId;
            } else {
                url = "https://invoices.example/api/sale?LICID=" + licId + "&ACNO=" + acno;
            }

            // Encodes spaces anywhere in the URL, covering both licId and acno.
            url = url.replaceAll(" ", "%20");

            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Sales Invoice");

            filterButton = (FloatingActionButton) findViewById(R.id.fabfilter);

            recyclerView = (RecyclerView) findViewById(R.id.recyclerview_sales_invoice);
            noDataImage = (ImageView) findViewById(R.id.no_data_found);
            serverErrorImage = (ImageView) findViewById(R.id.server_error);
            invoices = new ArrayList<>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);

            layoutManager = new LinearLayoutManager(this);

            // With reverse layout, item 0 is laid out at the end, so records appear in the reverse
            // of the response order.
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);

            recyclerView.setLayoutManager(layoutManager);

            // The first load starts before the filter listener is attached; the listener only
            // opens the dialog, so the order does not matter here.
            loadDefaultInvoices();

            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showFilterDialog();
                }
            });
        } else {
            setContentView(R.layout.layout_no_connection);
            Button tryAgain = (Button) findViewById(R.id.btn_tryagain);
            tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // recreate reruns onCreate, which repeats the connectivity check.
                    recreate();
                }
            });
        }
    }

    /**
     * Wires the search view to the adapter's filter.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // adapter is null until the first response is shown, so search text typed earlier
                // is ignored.
                if (adapter != null) adapter.getFilter().filter(query);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) adapter.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }

    /**
     * The search item is handled by its action view. Share runs only when invoices has records.
     * Any other item, including the toolbar's up arrow, acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            return true;
        } else if (id == R.id.share_pdf) {
            if (invoices == null || invoices.isEmpty()) {
                // With no data a toast is shown and control falls through to return false.
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
            } else {
                sharePdf();
                return true;
            }
        } else {
            onBackPressed();
            return true;
        }
        return false;
    }

}
