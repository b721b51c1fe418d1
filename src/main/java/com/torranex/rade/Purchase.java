package com.torranex.rade;

/**
 * Hub of the Purchase screens: one button each, opened from the dashboard's drawer.
 */
public class Purchase extends Hub {

    public Purchase() {
        super(R.layout.activity_purchase, "Purchase");
    }

    /**
     * Each line pairs a button in activity_purchase with the screen it opens. A new screen needs
     * both a button and a line here.
     */
    @Override
    protected void openScreens() {
        open(R.id.btn_purchase_invoice, Purchase_Invoice.class);
        open(R.id.btn_purchase_return, Purchase_Return.class);
        open(R.id.btn_monthly_purchase, MonthlyPurchase.class);
        open(R.id.btn_vendorwise_purchase, VendorwisePurchase.class);
        open(R.id.btn_datewise_purchase, DatewisePurchase.class);
        open(R.id.btn_supplier_outstanding, Supplier_Outstanding.class);
    }
}
