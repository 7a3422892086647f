/*
 * Holds one category as Gson reads it from JSON, with each field bound to a fixed key. Categories
 * are ordered by categoryName, ignoring case, for alphabetical sorting.
 */
package mycc.cic.jbcconnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category implements Comparable<Category> {

    @SerializedName("categoryName")
    @Expose
    public String categoryName;
    @SerializedName("color")
    @Expose
    public String color;
    @SerializedName("comments")
    @Expose
    public String comments;
    @SerializedName("contentType")
    @Expose
    public String contentType;
    @SerializedName("enabled")
    @Expose
    public Boolean enabled;
    @SerializedName("icon")
    @Expose
    public String icon;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("level")
    @Expose
    public Integer level;
    /**
     * Typed Object, so Gson fills it with whatever the JSON holds: a String, a Double for numbers,
     * a Boolean, a List or a map. Callers must check the type before casting.
     */
    @SerializedName("name")
    @Expose
    public Object name;
    @SerializedName("refCode")
    @Expose
    public String refCode;
    @SerializedName("serviceCategories")
    @Expose
    public Object serviceCategories;
    @SerializedName("siteId")
    @Expose
    public Integer siteId;
    @SerializedName("tag")
    @Expose
    public String tag;
    @SerializedName("visible")
    @Expose
    public Boolean visible;


    @Override
    public int compareTo(Category interests) {
        // Orders by lower-cased categoryName only, so "apps" and "Apps" compare equal (0). A null
        // categoryName on either side throws NullPointerException.
        return categoryName.toLowerCase().compareTo(interests.categoryName.toLowerCase());
    }
}
