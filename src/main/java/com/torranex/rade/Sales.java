package com.torranex.rade;

/**
 * Hub of the Sales screens: one button each, opened from the dashboard's drawer.
 */
public class Sales extends Hub {

    public Sales() {
        super(R.layout.activity_sales, "Sales");
    }

    /**
     * Each line pairs a button in activity_sales with the screen it opens. A new screen needs both
     * a button and a line here.
     */
    @Override
    protected void openScreens() {
        open(R.id.btn_sales_invoice, Sales_Invoice.class);
        open(R.id.btn_sales_return, Sales_Return.class);
        open(R.id.btn_customer_wise_sales, CustomerWiseSales.class);
        open(R.id.btn_monthly_sales, MonthlySales.class);
        open(R.id.btn_datewise_sales, DatewiseSales.class);
        open(R.id.btn_customer_outstanding, Customer_Outstanding.class);
        open(R.id.btn_new_scan, NewScanActivity.class);
    }
}
