package mycc.cic.jbcconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class DataBindingTest {

    /** Every layout the app mapper maps inflates to its Impl, with every bound view found and of its declared type. */
    @Test
    public void everyBoundLayoutInflatesToItsBinding() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar));
        FrameLayout parent = new FrameLayout(inflater.getContext());
        for (Field f : R.layout.class.getFields()) {
            String name = f.getName();
            StringBuilder cls = new StringBuilder("mycc.cic.jbcconnect.databinding.");
            for (String part : name.split("_")) cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            Class<?> impl;
            try {
                impl = Class.forName(cls + "BindingImpl");
            } catch (ClassNotFoundException notBound) {
                continue;
            }
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, f.getInt(null), parent, false);
            assertEquals(name, impl, binding.getClass());
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            for (Field v : impl.getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(v.getModifiers()) && View.class.isAssignableFrom(v.getType())) {
                    assertNotNull(name + "." + v.getName(), v.get(binding));
                }
            }
        }
    }
}
