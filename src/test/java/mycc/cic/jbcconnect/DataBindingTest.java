/*
 * Checks the app's generated data-binding classes by walking every field of R.layout and keeping
 * each layout that DataBinderMapperImpl maps back to that same id. Each kept layout is inflated
 * under a themed inflater, and the test checks three things: the binding's class name, the link
 * from the root view back to its binding, and that every public View field is set. The final count
 * fixes how many layouts take part.
 */
package mycc.cic.jbcconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    /**
     * Each of the 48 layouts the app's mapper knows inflates, in the app theme, to its own BindingImpl, with every
     * view of the binding found and of the class the binding casts to.
     */
    @Test
    public void everyBoundLayoutInflatesToItsBinding() throws Exception {
        // The layouts are inflated through a ContextThemeWrapper carrying AppTheme so that the
        // theme attributes they reference resolve, which the bare application context would not
        // guarantee.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        FrameLayout parent = new FrameLayout(inflater.getContext());
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int bound = 0;
        for (Field f : R.layout.class.getFields()) {
            String name = f.getName();
            // The mapper keys a bound layout as "layout/<name>_0", so any layout whose key does
            // not give back this field's id is skipped.
            if (mapper.getLayoutId("layout/" + name + "_0") != f.getInt(null)) continue;
            bound++;
            StringBuilder impl = new StringBuilder("mycc.cic.jbcconnect.databinding.");
            // Builds the expected class name by capitalising each underscore-separated part, so
            // "activity_main" becomes "mycc.cic.jbcconnect.databinding.ActivityMainBindingImpl".
            for (String part : name.split("_")) impl.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, f.getInt(null), parent, false);
            assertEquals(name, impl + "BindingImpl", binding.getClass().getName());
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            // The public view fields are declared on the generated abstract binding class that
            // BindingImpl extends, so they are read from the superclass.
            for (Field v : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(v.getModifiers()) && View.class.isAssignableFrom(v.getType())) {
                    assertNotNull(name + "." + v.getName(), v.get(binding));
                }
            }
        }
        // Pins the number of bound layouts, so adding or removing a data-bound layout means
        // changing this number.
        assertEquals(48, bound);
    }
}
