/*
 * Shows the lines of one order, passed in as a JSON array string in the "Isid" intent extra, as a
 * list with subtotal, GST and grand-total figures, and lets the user share them. onCreate reads
 * the order header extras and sets up the views and lists, then hands the JSON to showJson.
 * showJson fills the adapter rows, sums the Total and Tax values and keeps the readable lines in
 * jsonResponse. The share menu either draws the RecyclerView into a PNG and sends it (captureView,
 * saveBitmapToUri, shareImage) or builds an A4 PDF from jsonResponse and the saved totals
 * (generatePdf). Both outputs are shared through a FileProvider whose authority is the package
 * name plus ".provider".
 */
package com.torranex.rade;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderList_Item extends AppCompatActivity {

    /**
     * Login preferences; only order_type is read from them here, and it picks the toolbar title.
     */
    SharedPreferences prefs;
    RecyclerView recyclerView;
    OrderItemAdapter adapter;
    /**
     * Rows shown by the adapter. showJson appends to this list, so onCreate must create it before
     * calling showJson.
     */
    List<ReportRow> orderItems;
    TextView noDataView;
    TextView amountView;
    TextView gstView;
    TextView grandTotalView;

    /**
     * Read from preferences in onCreate. "return" and "order" each give a title; any other value
     * leaves title empty.
     */
    String orderType = "";
    String title = "";
    /**
     * Set by showJson, first to the raw extra and then to the re-serialised array of readable
     * lines. generatePdf parses it again to build the item table.
     */
    String jsonResponse = "";
    /**
     * The order header fields come from intent extras and can be null if an extra is missing;
     * string concatenation then prints "null". The three totals texts are written by showJson and
     * printed at the foot of the PDF.
     */
    String grandTotalText = "", gstText = "", orderNo = "", orderDate = "", customerName = "", orderBy = "", subtotalText = "";


    /**
     * Per-line Total and Tax values, added in the same order as the rows; their sums give the
     * totals.
     */
    ArrayList<Double> amounts;
    ArrayList<Double> gstAmounts;
    /**
     * The running sums start at 0.0 and showJson never resets them, so calling it twice would add
     * the second order's figures on top of the first.
     */
    Double subtotalSum = 0.0, gstSum = 0.0;


    LinearLayoutManager layoutManager;
    /**
     * Shared by showJson and generatePdf; each creates a new dialog and stores it here before
     * showing it.
     */
    ProgressDialog progressDialog;


    /**
     * Renders a view into an ARGB_8888 bitmap sized to its content. A ScrollView is sized by its
     * single child. A RecyclerView is re-measured with an exact width and an unspecified height,
     * so getMeasuredHeight reports the height its content asks for. Any other view uses its
     * current size. The background drawable is painted first, or plain white when there is none,
     * so the image has no transparent areas; then the view draws over it.
     */
    private static Bitmap captureView(View view) {
        Bitmap bitmap;
        if (view instanceof ScrollView) {
            bitmap = Bitmap.createBitmap(((ViewGroup) view).getChildAt(0).getWidth(), ((ViewGroup) view).getChildAt(0).getHeight(), Bitmap.Config.ARGB_8888);
        } else if (view instanceof RecyclerView) {
            // measure to get the full content height
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG to cache/images/shared_image.png, replacing any earlier capture,
     * turns the file into a content URI and at once starts sharing it. mkdirs is needed because
     * the images folder may not exist yet; when it does exist, nothing changes.
     */
    private Uri saveBitmapToUri(Bitmap b) {
        Uri uri = null;
        File imagePath = new File(getCacheDir(), "images");
        try {
            imagePath.mkdirs();
            File file = new File(imagePath, "shared_image.png");
            FileOutputStream stream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 80 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 80, stream);
            stream.flush();
            stream.close();
            // The authority must match a FileProvider declared with the package name plus
            // ".provider", and the images folder must be one that provider exposes; otherwise
            // getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

        } catch (IOException e) {
            Log.d("save", "IOException while trying to write file for sharing: " + e.getMessage());
        }

        shareImage(uri);
        return uri;
    }

    /**
     * Sends the URI with ACTION_SEND and a read grant, so the receiving app can open the cache
     * file through the provider without holding storage permission itself.
     */
    private void shareImage(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        startActivity(intent);

    }

    /**
     * Builds an A4 order copy, then saves it as StockSummary.pdf in the app's external Documents
     * folder and shares it. The page holds a header block with the customer name, title and order
     * fields, a six-column item table from jsonResponse, and a right-aligned totals block from the
     * texts showJson computed. PdfWriter must be bound to the document before open(), and the
     * elements are added in page order: header, table, totals.
     */
    public void generatePdf() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Document document = new Document(PageSize.A4);

        File file = null;
        // The path is only set on API 19 and up, the first level where DIRECTORY_DOCUMENTS exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            file = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/StockSummary.pdf");
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            PdfWriter.getInstance(document, fileOutputStream);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        document.open();

        Font headerBigFont = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLD, BaseColor.BLACK);
        Font subHeaderBigFont = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLD, BaseColor.DARK_GRAY);
        Font subHeaderSmallFont = new Font(Font.FontFamily.TIMES_ROMAN, 15, Font.BOLD, BaseColor.BLACK);
        Font mFontNormal = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD, BaseColor.DARK_GRAY);

        Paragraph head_paragraph = new Paragraph();
        Paragraph bottom_paragraph = new Paragraph();
        Paragraph chunk1 = new Paragraph("Order Copy", headerBigFont);
        chunk1.setAlignment(Element.ALIGN_CENTER);
        Paragraph chunk2 = new Paragraph(customerName, subHeaderSmallFont);
        chunk2.setAlignment(Element.ALIGN_CENTER);
        chunk1.setSpacingAfter(20);

        Paragraph paragraph_orderNo = new Paragraph("Order No - " + orderNo, mFontNormal);
        Paragraph paragraph_date = new Paragraph("Order Date - " + orderDate, mFontNormal);
        Paragraph paragraph_custName = new Paragraph("Customer Name - " + customerName, mFontNormal);
        Paragraph paragraph_orderBy = new Paragraph("Order By - " + orderBy, mFontNormal);
        paragraph_orderNo.setAlignment(Element.ALIGN_LEFT);
        paragraph_date.setAlignment(Element.ALIGN_LEFT);
        paragraph_custName.setAlignment(Element.ALIGN_LEFT);
        paragraph_orderBy.setAlignment(Element.ALIGN_LEFT);
        // chunk2 (the customer name) is added before chunk1, so the name prints above the "Order
        // Copy" title.
        head_paragraph.add(chunk2);
        head_paragraph.add(chunk1);
        head_paragraph.add(paragraph_orderNo);
        head_paragraph.add(paragraph_date);
        head_paragraph.add(paragraph_custName);
        head_paragraph.add(paragraph_orderBy);
        paragraph_orderBy.setSpacingAfter(20);

        Paragraph chunk3 = new Paragraph("Item Details", subHeaderBigFont);
        chunk3.setAlignment(Element.ALIGN_CENTER);
        head_paragraph.add(chunk3);
        chunk3.setSpacingAfter(10);
        try {
            document.add(head_paragraph);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // Relative widths that add up to 20. For example, Product Name takes 6/20 = 30% of the
        // table width, and Rate and GST take 10% each.
        float[] columnWidths = new float[]{6f, 3f, 2f, 3f, 2f, 4f};
        PdfPTable table = new PdfPTable(columnWidths);
        table.addCell("Product Name");
        table.addCell("Quantity");
        table.addCell("Rate");
        table.addCell("Discount");
        table.addCell("GST");
        table.addCell("Total in (Rs.)");
        // Row 0 is marked as a header, so it repeats at the top of every page the table spans. It
        // also means item i sits in table row i + 1.
        table.setHeaderRows(1);

        PdfPCell[] headerCells = table.getRow(0).getCells();
        for (int k = 0; k < headerCells.length; k++) {
            headerCells[k].setBackgroundColor(BaseColor.GRAY);
        }
        if (jsonResponse == null) {
            progressDialog.dismiss();
            Toast.makeText(this, "No data", Toast.LENGTH_SHORT).show();
        } else {
            // If jsonResponse is an empty string, as when the intent had no Isid extra, the
            // JSONArray constructor throws and the exception is logged. The PDF is still written,
            // with only the header row in the table and an empty totals block.
            try {
                // jsonResponse holds only the lines that showJson could read, so every key is
                // there and the rows agree with the totals below.
                JSONArray array = new JSONArray(jsonResponse);
                for (int i = 0; i < array.length(); i++) {
                    Log.d("TAG", "print_pdf: " + array);

                    JSONObject object = array.getJSONObject(i);
                    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                    table.addCell(object.getString("Iname"));
                    table.addCell(object.getString("Qnty"));
                    table.addCell(object.getString("Rate"));
                    table.addCell(object.getString("Disc"));
                    table.addCell(object.getString("Tax"));
                    table.addCell(object.getString("Total"));

                    // Row i + 1 skips the header row. Shading example: i = 0 (table row 1) gets
                    // light gray 241,241,241, i = 1 gets white, i = 2 gray again.
                    PdfPCell[] row1 = table.getRow(i + 1).getCells();
                    BaseColor diff_color;

                    // alternate row shading
                    if (i % 2 == 0) {
                        diff_color = new BaseColor(241, 241, 241);
                    } else {
                        diff_color = BaseColor.WHITE;
                    }
                    for (PdfPCell d : row1) {
                        d.setBackgroundColor(diff_color);
                    }
                }
                table.setSpacingAfter(30f);

                // These texts are set by showJson, for example "150.0"; they stay empty if
                // showJson never ran.
                Paragraph amount = new Paragraph("Amount - " + subtotalText, mFontNormal);
                Paragraph total_gst = new Paragraph("Total GST - " + gstText, mFontNormal);
                Paragraph total_amount = new Paragraph("Total_Amount - " + grandTotalText, mFontNormal);
                total_amount.setSpacingAfter(20);

                Paragraph forCustomer = new Paragraph("For  - " + customerName, mFontNormal);

                amount.setAlignment(Element.ALIGN_RIGHT);
                total_gst.setAlignment(Element.ALIGN_RIGHT);
                total_amount.setAlignment(Element.ALIGN_RIGHT);
                forCustomer.setAlignment(Element.ALIGN_RIGHT);

                bottom_paragraph.add(amount);
                bottom_paragraph.add(total_gst);
                bottom_paragraph.add(total_amount);
                bottom_paragraph.add(forCustomer);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                document.add(table);
            } catch (DocumentException e) {
                e.printStackTrace();
            }

            try {
                document.add(bottom_paragraph);
            } catch (DocumentException e) {
                e.printStackTrace();
            }

            // close() finishes writing the file, so it must come before the URI is shared or the
            // receiver could read an incomplete PDF.
            document.close();
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();
            // Uses the same provider authority as the screenshot path, so that provider must also
            // expose the external Documents folder.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
            Intent intentShareFile = new Intent();
            intentShareFile.setAction(Intent.ACTION_SEND);
            intentShareFile.setType("application/pdf");
            intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intentShareFile);
        }
    }

    /**
     * Parses the order JSON into adapter rows and the running totals. It also keeps the lines it
     * could read, as a JSON string, for generatePdf.
     */
    public void showJson(String json) {
        Log.d("TAG", "showJSON: " + json);
        // Stored before parsing, so jsonResponse holds the raw text even if the outer array cannot
        // be read. It is replaced by the readable lines only when that array parses.
        jsonResponse = json;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        try {
            Log.d("response", "response" + json);
            JSONArray jsonArray = new JSONArray(json);
            JSONArray readLines = new JSONArray();
            // Set when any element lacks a key. The loop then goes on, so one bad line drops only
            // that line, and a single toast reports all such lines.
            boolean skipped = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.optJSONObject(i);
                try {
                    // getString throws on a missing key before the row is added, so a failing line
                    // adds nothing to orderItems, readLines or the value lists.
                    ReportRow row = new ReportRow();
                    // The JSON keys land in these ReportRow fields: Iname in amount, Itemcategory
                    // in spare, Rate in rate, Qnty in phone, Total in group, Disc in quantity and
                    // Tax in email. The adapter must read them back from the same fields.
                    row.setAmount(jo.getString("Iname"));
                    row.setSpare(jo.getString("Itemcategory"));
                    row.setRate(jo.getString("Rate"));
                    row.setPhone(jo.getString("Qnty"));
                    String total = jo.getString("Total");
                    row.setGroup(jo.getString("Total"));

                    row.setQuantity(jo.getString("Disc"));
                    String gst = jo.getString("Tax");
                    row.setEmail(jo.getString("Tax"));
                    orderItems.add(row);
                    readLines.put(jo);

                    amounts.add(Double.valueOf(total));
                    gstAmounts.add(Double.valueOf(gst));
                } catch (JSONException e) {
                    e.printStackTrace();
                    skipped = true;
                }
            }
            jsonResponse = readLines.toString();
            if (skipped) {
                Toast.makeText(OrderList_Item.this, "Parse Error (because of invalid json or xml).", Toast.LENGTH_LONG).show();
            }

            // Worked example: two lines with Total 100 and 50 and Tax 18 and 9 give subtotal
            // "150.0", GST "27.0" and grand total "177.0". String.valueOf on a Double prints at
            // least one decimal, and large values print in E notation such as "1.0E7".
            for (int i = 0; i < amounts.size(); i++) {
                subtotalSum = subtotalSum + amounts.get(i);
            }
            subtotalText = String.valueOf(subtotalSum);
            amountView.setText(subtotalText);

            for (int i = 0; i < gstAmounts.size(); i++) {
                gstSum = gstSum + gstAmounts.get(i);
            }
            gstText = String.valueOf(gstSum);
            gstView.setText(gstText);

            Double grandTotal = subtotalSum + gstSum;
            grandTotalText = String.valueOf(grandTotal);
            grandTotalView.setText(grandTotalText);

            progressDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }

        // The adapter is built even after a parse failure, so the list always has one, possibly
        // empty.
        adapter = new OrderItemAdapter(orderItems, this);
        recyclerView.setAdapter(adapter);

        if (orderItems.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_list_item);
        prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
        orderType = prefs.getString("order_type", "");
        String cmp_name = prefs.getString("CopmanyName", "");

        Log.d("DataDataData", "Order type : " + orderType);

        // Any order_type other than these two leaves the toolbar title empty.
        if (orderType.equals("return")) {
            title = "Sales Return Details";

        } else if (orderType.equals("order")) {
            title = "Order Details";

        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);

        // These lists must exist before showJson runs at the end of this method, because it
        // appends to them.
        amounts = new ArrayList<>();
        gstAmounts = new ArrayList<>();

        recyclerView = findViewById(R.id.recyclerview);

        amountView = findViewById(R.id.txttotalamount);
        gstView = findViewById(R.id.txttotalgst);
        grandTotalView = findViewById(R.id.tv_total_amount);
        noDataView = findViewById(R.id.no_data_found);
        orderItems = new ArrayList<>();
        recyclerView.setClickable(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        Intent i = getIntent();

        if (i != null) {

            orderNo = getIntent().getStringExtra("Orderno");
            orderDate = getIntent().getStringExtra("OrderDate");
            customerName = getIntent().getStringExtra("CustomerName");
            orderBy = getIntent().getStringExtra("OrderBy");


        }

        // Only the Isid extra triggers loading. Without it showJson is not called, so no rows,
        // totals or no-data switch happen.
        if (i.hasExtra("Isid")) {
            Log.d("datadata", "3 : " + i.getStringExtra("Isid"));

            showJson(i.getStringExtra("Isid"));

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The dialog's item index picks the action: 0 is SCREENSHOT and 1 is PDF, so the switch
        // depends on the order of the strings array.
        if (item.getItemId() == R.id.share) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Choose Option");
            String[] strings = {"SCREENSHOT", "PDF"};
            builder.setItems(strings, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            saveBitmapToUri(captureView(recyclerView));
                            break;
                        case 1:
                            generatePdf();
                            break;
                    }
                }
            });
            builder.create().show();
            return true;

        }
        // Any other item, including the toolbar up arrow, acts as a back press.
        onBackPressed();
        return true;
    }

}
