/*
 * Bottom sheet that turns one product, passed in through fragment arguments, into a cart row. On
 * tapping add, it validates the rate and discount fields and computes the discounted line total.
 * It then either inserts the product into the cart database or updates the existing row, keyed by
 * product type and product id. The product type comes from the order type in the login
 * preferences, so returns and orders fill separate sets of cart rows. After an insert it refreshes
 * the shared cart count and the options menu.
 */
package com.torranex.rade;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;

import me.himanshusoni.quantityview.QuantityView;

public class AddToCartBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    String productId, itemName, rate;
    TextView itemNameText;
    EditText discountEditText,rateEditText;
    Button addToCartButton;
    QuantityView quantityView;
    CartDatabaseHelper databaseHelper;
    String productTax, customerId;
    SharedPreferences loginPrefs;
    String orderType = "";
    String productType = "";

    /**
     * Returns a sheet with no arguments. The caller must set a bundle with ID, INAME, RATE,
     * Customer_id and PTAX before the sheet is shown, because onCreateView reads all five from
     * getArguments().
     */
    public static AddToCartBottomSheet newInstance() {
        return new AddToCartBottomSheet();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, final Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.bottomsheet, viewGroup, false);

        loginPrefs = getActivity().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);    //Get Login Details
        orderType  = loginPrefs.getString("order_type", "");
        // An order type of "return" maps to return_product and "order" maps to product. Any other
        // value, including a missing one, leaves productType empty, and that empty string is what
        // every database call below receives.
        if (orderType.equals("return"))
            productType = "return_product";
        else if(orderType.equals("order"))
            productType = "product";


        databaseHelper = new CartDatabaseHelper(getActivity());
        rateEditText = view.findViewById(R.id.item_rate);
        discountEditText = view.findViewById(R.id.discount);
        itemNameText = view.findViewById(R.id.i_name);
        addToCartButton = view.findViewById(R.id.addtocart);
        quantityView = view.findViewById(R.id.quantityView_default);

                                                                                                //Get the product passed in the arguments
        productId = getArguments().getString("ID");                                                            //Get Product ID
        itemName = getArguments().getString("INAME");                                                          //Get Product Name
        rate = getArguments().getString("RATE");
        customerId = getArguments().getString("Customer_id");
        productTax = getArguments().getString("PTAX");
        Log.d("DataDataData", rate);
        itemNameText.setText(itemName);
        rateEditText.setText(rate);
        Log.d("DataDataData", rate);
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rate must not be empty, a lone "." or exactly "0". Values like "0.0" still
                // pass this check.
                if (rateEditText.getText().toString().compareToIgnoreCase("") == 0 || rateEditText.getText().toString().compareToIgnoreCase("0") == 0 || rateEditText.getText().toString().equals(".")){
                    // Validation stops at the first bad field, so a bad rate hides any discount
                    // error until the rate is corrected.
                    rateEditText.setError("Please enter a product rate");
                }else if (discountEditText.getText().toString().compareToIgnoreCase("") == 0 || discountEditText.getText().toString().equals(".")) {
                    // Unlike the rate, the discount may be zero; only an empty field or a lone "."
                    // is rejected.
                    discountEditText.setError("Please enter a discount");
                }
                else {
                    // Both fields take only digits and one ".", so what passed the checks above
                    // parses.
                    float productRate = Float.parseFloat(rateEditText.getText().toString());
                    float discount = Float.parseFloat(discountEditText.getText().toString());
                    // The discount is a percentage of quantity times rate. For example, quantity 3
                    // at rate 40 gives 120, a discount of 10 removes 12, and the total is 108.
                    double totalWithoutDiscount = quantityView.getQuantity() * productRate;
                    double discountAmount = (discount / 100) * totalWithoutDiscount;
                    double total = totalWithoutDiscount - discountAmount;
                    // The .## pattern keeps at most two decimals and drops trailing zeros and a
                    // zero integer part, so 108.0 becomes "108" and 0.5 becomes ".5".
                    String formattedTotal = new DecimalFormat(".##").format(total);


                    // A cursor with rows means this product id already has a row under the current
                    // product type. In that case the else branch passes the new quantity, rate,
                    // discount and total to updateItem instead of inserting a second row.
                    Cursor res = databaseHelper.queryItem(productType, productId);

                    if (res.getCount() == 0) {                                        //Check if Item Not in Cart
                        Log.d("DataDataData", "Check Product : Nothing Found");

                        boolean isInserted = databaseHelper.insertItem(productType, productId, itemName, String.valueOf(quantityView.getQuantity()),"" , String.valueOf(productRate),String.valueOf(discount),formattedTotal,customerId,productTax);
                        if (isInserted) {
                            dismiss();
                            // Only an insert changes the row count, so only this branch recounts.
                            // invalidateOptionsMenu makes the activity rebuild its menu, which can
                            // then read the new CustomerSalesItems.cartCount.
                            CustomerSalesItems.cartCount = databaseHelper.countRows(productType);
                            getActivity().invalidateOptionsMenu();
                            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), itemName + " : Added To Cart", Snackbar.LENGTH_LONG);
                            snackbar.setAction("Action", null);
                            snackbar.show();

                        } else {
                            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Error", Snackbar.LENGTH_LONG);
                            snackbar.setAction("Action", null);
                            snackbar.show();
                        }
                    } else {
                        Log.d("DataDataData", "Check Product : Found" + res.getCount());
                        boolean isUpdated = databaseHelper.updateItem(productType, productId, itemName,String.valueOf(quantityView.getQuantity()),"", String.valueOf(productRate),String.valueOf(discount),formattedTotal,customerId,productTax);
                        if (isUpdated) {
                            dismiss();
                            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), itemName + " : Added To Cart", Snackbar.LENGTH_LONG);
                            snackbar.setAction("Action", null);
                            snackbar.show();
                        } else {
                            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Error", Snackbar.LENGTH_LONG);
                            snackbar.setAction("Action", null);
                            snackbar.show();
                        }
                    }
                    // The cursor is closed on every path past the validation, whether the insert
                    // or update succeeded or not.
                    res.close();
                }
            }
        });
        return view;
    }
}
