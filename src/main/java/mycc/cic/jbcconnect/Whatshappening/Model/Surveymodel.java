package mycc.cic.jbcconnect.Whatshappening.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The surveys waiting for the user, as the Feedback tab requests them.
 */
public class Surveymodel {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("survey")
    @Expose
    private List<Survey> survey = null;

    public boolean getStatus() {
        return status;
    }

    public List<Survey> getSurvey() {
        return survey;
    }
}
