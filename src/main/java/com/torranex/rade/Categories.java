/*
 * Feeds ListScreen the category screen's layout, list view, title and request URL for the licence
 * id; each JSON object of the reply is reduced to a Label holding just its NAME, and the rows go
 * to a CategoryAdapter.
 */
package com.torranex.rade;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Master list of the item categories, searchable by name (CategoryAdapter).
 */
public class Categories extends ListScreen<Label, CategoryAdapter> {

    @Override
    protected int layoutId() {
        return R.layout.activity_categories;
    }

    @Override
    protected int listId() {
        return R.id.recyclerview_category_list;
    }

    @Override
    protected String title() {
        return "Categories";
    }

    @Override
    protected String url(String licId) {
        return "https://api.example/api/categories?LICID=" + licId;
    }

    @Override
    protected void setUpList(LinearLayoutManager layoutManager) {
        recyclerView.setClickable(true);
    }

    @Override
    protected Label toRow(JSONObject jo) throws JSONException {
        Label category = new Label();
        // Any other keys in the object are ignored; a missing NAME makes getString throw
        // JSONException out of toRow.
        category.setText(jo.getString("NAME"));
        return category;
    }

    @Override
    protected CategoryAdapter makeAdapter(List<Label> categories) {
        return new CategoryAdapter(categories, this);
    }
}
