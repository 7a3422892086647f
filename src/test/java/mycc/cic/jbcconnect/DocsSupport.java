package mycc.cic.jbcconnect;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.shadows.ShadowToast;

import static mycc.cic.jbcconnect.TestSupport.waitFor;

/** What the documents-and-media tests share: opening a page as a tile does, and reading what it shows. */
public final class DocsSupport {

    private DocsSupport() {
    }

    /** The arguments a tile gives its page: key, value, key, value... */
    public static Bundle args(String... keysAndValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2)
            b.putString(keysAndValues[i], keysAndValues[i + 1]);
        return b;
    }

    /** Opens a page the way the home page's tile dispatch does, and waits until it is on screen. */
    public static <T extends Fragment> T open(T page, Bundle args) {
        MainActivity.parent.replaceFragment(page, true, false, false, args);
        waitFor(page.getClass().getSimpleName(), page::isResumed);
        return page;
    }

    /** The page on screen once it is of the given type. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(Class<T> type) {
        Fragment[] f = new Fragment[1];
        waitFor(type.getSimpleName(), () -> type.isInstance(f[0] = MainActivity.parent.getSupportFragmentManager()
                .findFragmentById(R.id.homeFragment)) && f[0].isResumed());
        return (T) f[0];
    }

    /** The family's resident ids on the user, as the home page sets them when it loads. */
    public static void homeLoaded() {
        MyApplication.getInstance().user.familyId = TestSupport.storage().getString("family_id", "");
        MyApplication.getInstance().user.familySiteId = TestSupport.storage().getString("family_siteid", "");
    }

    /** Taps the cell at a position of a list once it is laid out. */
    public static void tap(androidx.recyclerview.widget.RecyclerView list, int position) {
        waitFor("cell " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Whether a shown text view under root contains the text. */
    public static boolean shows(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE)
            return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text))
            return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), text))
                    return true;
        return false;
    }

    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
