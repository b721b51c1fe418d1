package com.torranex.rade;

/**
 * Hub of the Masters screens: one button each, opened from the dashboard's drawer.
 */
public class Master extends Hub {

    public Master() {
        super(R.layout.activity_master, "Masters");
    }

    @Override
    protected void openScreens() {
        // Each id must exist in activity_master, or open() calls setOnClickListener on null.
        open(R.id.btn_heads, Heads.class);
        open(R.id.btn_items, Items.class);
        open(R.id.btn_customers, Customers.class);
        open(R.id.btn_suppliers, Suppliers.class);
        open(R.id.btn_brands, Brands.class);
        open(R.id.btn_categories, Categories.class);
    }
}
