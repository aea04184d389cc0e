/*
 * Holds a category's id and localised name, and turns the server's category array into a list of
 * such objects. setData reads each element's "id" and reads the name under "name" plus the current
 * language suffix. The name stays null when that key is absent.
 */
package it.elnetro.maisonacademy.models;

import it.elnetro.maisonacademy.util.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Category model and parser for the server's category array.
 */
public class Category {

    private String categoryId;
    private String categoryName;
    /**
     * Only the instance used as a parser fills this list, through setData.
     */
    private List<Category> categoryList = new ArrayList<>();

    public List<Category> setData(JSONArray categoriesArray) throws JSONException {

        String language = Constants.getCurrentLanguage();
        for (int i = 0; i < categoriesArray.length(); i++) {
            JSONObject categoryObject = categoriesArray.getJSONObject(i);

            Category category = new Category();
            // get plus String.valueOf accepts a numeric or a string id; a missing "id" throws
            // JSONException.
            category.setCategoryId(String.valueOf(categoryObject.get("id")));
            if (categoryObject.has("name" + language))
                category.setCategoryName(categoryObject.getString("name" + language));

            // Entries are appended to this instance's list, so a second call on the same instance
            // returns both arrays' entries together.
            categoryList.add(category);
        }
        return categoryList;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
