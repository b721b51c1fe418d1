package com.torranex.rade;

/**
 * Hub of the Reports screens: one button each, opened from the dashboard's drawer.
 */
public class Reports extends Hub {

    public Reports() {
        super(R.layout.activity_reports, "Reports");
    }

    /**
     * Each line ties a button in activity_reports to the screen it opens.
     */
    @Override
    protected void openScreens() {
        open(R.id.btn_stock_of_order, StockOfOrder.class);
        open(R.id.btn_stock_summary, StockSummary.class);
        open(R.id.btn_pdf_test, PDF_Test.class);
    }
}
