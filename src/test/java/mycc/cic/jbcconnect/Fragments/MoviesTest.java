/*
 * Walks the movie screens for a signed-in family account: the genre list, a typed search inside
 * the first genre, the movie list of the second genre, and the player. The selected state of the
 * player's play/pause view stands for playing.
 */
package mycc.cic.jbcconnect.Fragments;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;

import static mycc.cic.jbcconnect.DocsSupport.page;
import static mycc.cic.jbcconnect.DocsSupport.tap;
import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

    // Genres, a search as you type, a genre's movies, one playing; leaving the screen pauses it.
    @Test
    public void genresSearchAndAMoviePlayingThatLeavingPauses() {
        MainActivity main = TestSupport.signIn("family1", "Family#2026");
        TestSupport.tapTile(main, "Movies");
        RecyclerView genreList = page(GenreFragment.class).getView().findViewById(R.id.rvFamily);
        // Three genres are expected; row 0 leads to the search screen and row 1 to the comedies
        // list.
        waitFor("the genres", () -> genreList.getAdapter().getItemCount() == 3);

        tap(genreList, 0);
        MovieSearchFragment search = page(MovieSearchFragment.class);
        ((EditText) search.getView().findViewById(R.id.etSearchMovie)).setText("week");
        RecyclerView found = search.getView().findViewById(R.id.rvFamily);
        waitFor("the movie found", () -> found.getAdapter().getItemCount() == 1);
        // popBackStackImmediate leaves the search and returns to the genre list, so the list is
        // looked up afresh from the page below.
        main.getSupportFragmentManager().popBackStackImmediate();

        tap(page(GenreFragment.class).getView().findViewById(R.id.rvFamily), 1);
        RecyclerView movies = page(MoviesFragment.class).getView().findViewById(R.id.rvFamily);
        waitFor("the comedies", () -> movies.getAdapter().getItemCount() == 2);
        tap(movies, 0);

        PlayerFragment player = page(PlayerFragment.class);
        assertEquals("The Village Fete", ((TextView) player.getView().findViewById(R.id.txtmoviename)).getText().toString());
        android.view.View playPause = player.getView().findViewById(R.id.ivPlayPause);
        // The movie is selected, that is playing, as soon as it opens; the test then clicks the
        // button and pauses the activity through the instrumentation, and expects it unselected
        // afterwards.
        assertTrue(playPause.isSelected());
        playPause.performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        assertFalse(playPause.isSelected());
    }
}
