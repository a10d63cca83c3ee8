/*
 * Inflates the generated binding for the home feed's inline video row into a FrameLayout under the
 * app theme. It then checks, by reflection over the binding's public instance fields, that every
 * bound view was found.
 */
package com.velvino.core.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.velvino.core.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home feed's inline video row: its binding inflates the layout and finds every bound view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemInlineVideoViewBindingTest {

    @Test
    public void inflatesWithEveryBoundView() throws Exception {
        // Wrapping in R.style.AppTheme gives the inflater the app's theme attributes, whatever
        // theme the application context carries.
        ContextThemeWrapper themed = new ContextThemeWrapper(
                ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        FrameLayout parent = new FrameLayout(themed);
        ItemInlineVideoViewBinding binding =
                ItemInlineVideoViewBinding.inflate(LayoutInflater.from(themed), parent, true);
        // Inflating with attachToParent true adds the root to parent, so parent must be its
        // parent.
        assertSame(parent, binding.getRoot().getParent());
        // getFields also lists public static members, which are skipped; every instance field must
        // be non-null, and a null one fails under its own name.
        for (Field f : ItemInlineVideoViewBinding.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                assertNotNull(f.getName(), f.get(binding));
            }
        }
    }
}
