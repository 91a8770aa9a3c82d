/*
 * Inflates every layout in R.layout that has a generated binding class and checks the whole
 * binding path: the root's tag maps back to the layout id through DataBinderMapper,
 * DataBindingUtil.bind yields that binding class, and each of its object fields is filled.
 * bindingClass decides which layouts take part, and all others are skipped.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.soldedex.logistics.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    /** Each layout with a binding class binds through its root tag, and every view field is found. */
    @Test
    public void everyBindingLayoutBindsThroughItsTag() throws Exception {
        // The theme wrapper lets layouts that refer to theme attributes inflate.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        DataBinderMapper mapper = new DataBinderMapper();
        int bound = 0;
        for (Field layout : R.layout.class.getFields()) {
            Class<?> type = bindingClass(layout.getName());
            if (type == null) {
                continue;
            }
            View root = inflater.inflate(layout.getInt(null), null, false);
            // The layout name serves as the failure message, naming the layout whose tag did not
            // map back to its id.
            assertEquals(layout.getName(), layout.getInt(null), mapper.getLayoutId((String) root.getTag()));
            ViewDataBinding binding = DataBindingUtil.bind(root);
            assertEquals(type, binding.getClass());
            for (Field field : type.getDeclaredFields()) {
                // Static and primitive fields are skipped, which leaves the view and object
                // references, and each of those must be non-null after binding.
                if (!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
            bound++;
        }
        // The number of layouts that have a binding class; adding or removing such a layout
        // changes this count.
        assertEquals(57, bound);
    }

    /**
     * Turns a layout name into a binding class name and looks for it first in the app's
     * databinding package, then in the library's; null means neither has it. Example:
     * "item_cart_log" splits into item, cart and log and becomes ItemCartLogBinding.
     */
    private static Class<?> bindingClass(String layout) {
        StringBuilder name = new StringBuilder();
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        for (String pkg : new String[]{"com.soldedex.logistics.databinding.", "com.bridavel.lib.databinding."}) {
            try {
                return Class.forName(pkg + name + "Binding");
            } catch (ClassNotFoundException e) {
                // not in this package
            }
        }
        return null;
    }
}
