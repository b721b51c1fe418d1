/*
 * Feeds ListScreen the brand screen's layout, list view, title and request URL for the licence id;
 * each JSON object of the reply becomes a GroupItem with its CODE and NAME, and the collected rows
 * go to a BrandAdapter.
 */
package com.torranex.rade;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Master list of the item brands, searchable by name (BrandAdapter).
 */
public class Brands extends ListScreen<GroupItem, BrandAdapter> {

    @Override
    protected int layoutId() {
        return R.layout.activity_brands;
    }

    @Override
    protected int listId() {
        return R.id.recyclerview_brand_list;
    }

    @Override
    protected String title() {
        return "Brands";
    }

    @Override
    protected String url(String licId) {
        return "https://api.example/api/brands?LICID=" + licId;
    }

    @Override
    protected void setUpList(LinearLayoutManager layoutManager) {
        recyclerView.setClickable(true);
    }

    @Override
    protected GroupItem toRow(JSONObject jo) throws JSONException {
        GroupItem brand = new GroupItem();
        // getString throws JSONException when CODE or NAME is absent, which toRow passes on
        // instead of building a half-filled row.
        brand.setCode(jo.getString("CODE"));
        brand.setName(jo.getString("NAME"));
        return brand;
    }

    @Override
    protected BrandAdapter makeAdapter(List<GroupItem> brands) {
        return new BrandAdapter(brands, this);
    }
}
