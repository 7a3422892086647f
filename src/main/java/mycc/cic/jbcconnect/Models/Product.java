/*
 * Holds one service product as Gson maps it from JSON, and orders products by name. Availability,
 * cost and waiting-list values are kept exactly as received, with no checks or conversion here.
 */
package mycc.cic.jbcconnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product implements Comparable<Product> {

    @SerializedName("availableDays")
    @Expose
    public String availableDays;
    @SerializedName("availableFromTime")
    @Expose
    public String availableFromTime;
    /**
     * availableQuantity, maxWaitingList and takesWaitingList are primitives, so they become 0 or
     * false when their key is absent, while the Integer and Boolean fields stay null.
     */
    @SerializedName("availableQuantity")
    @Expose
    public int availableQuantity;
    @SerializedName("availableToTime")
    @Expose
    public String availableToTime;
    @SerializedName("contentType")
    @Expose
    public String contentType;
    @SerializedName("cost")
    @Expose
    public String cost;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("icon")
    @Expose
    public String icon;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("isAvilableFamily")
    @Expose
    public Boolean isAvilableFamily;
    @SerializedName("isAvilableResident")
    @Expose
    public Boolean isAvilableResident;
    @SerializedName("isFamilyPrePay")
    @Expose
    public Boolean isFamilyPrePay;
    @SerializedName("isResidentPrePay")
    @Expose
    public Boolean isResidentPrePay;
    @SerializedName("maxWaitingList")
    @Expose
    public int maxWaitingList;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * The Object-typed fields receive whatever structure Gson builds from the JSON value, such as
     * a map, a list, a string or a number.
     */
    @SerializedName("serviceCatalouge")
    @Expose
    public Object serviceCatalouge;
    @SerializedName("serviceCategories")
    @Expose
    public Object serviceCategories;
    @SerializedName("servicecategory")
    @Expose
    public Object servicecategory;
    @SerializedName("servicecategoryid")
    @Expose
    public Integer servicecategoryid;
    @SerializedName("services")
    @Expose
    public Object services;
    @SerializedName("siteid")
    @Expose
    public Integer siteid;
    @SerializedName("tag")
    @Expose
    public String tag;
    @SerializedName("takesWaitingList")
    @Expose
    public boolean takesWaitingList;
    /**
     * This stays null unless the JSON carries the key.
     */
    @SerializedName("selectedServices")
    @Expose
    public List<String> selectedServices = null;

    /**
     * This has no annotations and is not set by anything in this class.
     */
    public String strSelectedServices;
    public Product() {
    }

    /**
     * Both names are lowercased before comparing, so "apple" sorts before "Banana", though a plain
     * comparison would put the uppercase B first. Both names must be non-null, because toLowerCase
     * is called on each.
     */
    @Override
    public int compareTo(Product another) {
        return name.toLowerCase().compareTo(another.name.toLowerCase());
    }
}
