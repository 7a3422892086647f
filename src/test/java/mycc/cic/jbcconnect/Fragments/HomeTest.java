package mycc.cic.jbcconnect.Fragments;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;

import static mycc.cic.jbcconnect.TestSupport.signIn;
import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

/** The home page as each role lands on it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void familyHomeShowsTheRoleTilesAndTheDrawerGreetsTheUser() {
        MainActivity main = signIn("family1", "Family#2026");
        RecyclerView tiles = main.findViewById(R.id.rcyhome);
        waitFor("the home tiles", () -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        TextView hello = main.findViewById(R.id.tvUserName);
        waitFor("the greeting", () -> hello.getText().toString().contains("Anne"));
        assertTrue(tiles.getChildCount() > 0);
    }
}
