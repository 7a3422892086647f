package mycc.cic.jbcconnect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.shadows.ShadowToast;

import static mycc.cic.jbcconnect.TestSupport.waitFor;

/** What the documents-and-media tests share: the page a tap opened, and reading what it shows. */
public final class DocsSupport {

    private DocsSupport() {
    }

    /** The page on screen once it is of the given type. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(Class<T> type) {
        Fragment[] f = new Fragment[1];
        waitFor(type.getSimpleName(), () -> type.isInstance(f[0] = MainActivity.parent.getSupportFragmentManager()
                .findFragmentById(R.id.homeFragment)) && f[0].isResumed());
        return (T) f[0];
    }

    /** Goes back to the home page. */
    public static void home(MainActivity main) {
        while (!(TestSupport.page(main) instanceof mycc.cic.jbcconnect.Fragments.HomeFragment_Dynamic))
            main.getSupportFragmentManager().popBackStackImmediate();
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
