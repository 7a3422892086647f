/*
 * Gson fills one survey from the JSON keys named on each field. The answer fields responseNotes
 * and rating have setters, so the user's reply can be written into the same object. The ids, title
 * and type are read-only.
 */
package mycc.cic.jbcconnect.Whatshappening.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One feedback survey waiting for the user's answer. surveyType: 0 rating, 1 comment, 2 faces,
 * 3 faces and comment, 4 rating and comment; rating is 1 to 5, 0 while unanswered.
 */
public class Survey {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("responseNotes")
    @Expose
    private String responseNotes;
    /**
     * A primitive int, unlike the Integer ids, so a reply without "rating" leaves 0 rather than
     * null and getRating never needs a null check.
     */
    @SerializedName("rating")
    @Expose
    private int rating;
    @SerializedName("siteId")
    @Expose
    private Integer siteId;
    @SerializedName("surveyId")
    @Expose
    private Integer surveyId;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("surveyType")
    @Expose
    private Integer surveyType;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getResponseNotes() {
        return responseNotes;
    }

    public void setResponseNotes(String responseNotes) {
        this.responseNotes = responseNotes;
    }

    public int getRating() {
        return rating;
    }

    /**
     * Takes any int; keeping it within 1 to 5 is up to the caller.
     */
    public void setRating(int rating) {
        this.rating = rating;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public Integer getSurveyId() {
        return surveyId;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getSurveyType() {
        return surveyType;
    }
}
