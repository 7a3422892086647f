package mycc.cic.jbcconnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson root of GetUserPreferencesByUserId: the user's preferences, one per module.
 */
public class PreferencesMain {

    @SerializedName("userPreferences")
    @Expose
    private List<UserPreference> userPreferences;

    public List<UserPreference> getUserPreferences() {
        return userPreferences;
    }
}
