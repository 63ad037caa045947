/*
 * Checks the activity's view binding under Robolectric. setup() drives onCreate, after which every
 * declared field must hold a view; destroy() drives onDestroy, after which all must be null again.
 * A second test binds against an empty layout and expects the error to name the first field.
 */
package com.garberex.android.wrstar.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.turingps.app.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailVideoActivityTest {

    @Test
    public void bindsEveryViewAndClearsThemOnDestroy() throws Exception {
        ActivityController<DetailVideoActivity> controller = Robolectric.buildActivity(DetailVideoActivity.class).setup();
        DetailVideoActivity activity = controller.get();
        Field[] fields = DetailVideoActivity.class.getDeclaredFields();
        // Counts declared fields, so adding one to the activity fails here until this number
        // changes.
        assertEquals(27, fields.length);
        for (Field field : fields) {
            // The fields are package-private, so this same-package test reads them without
            // setAccessible.
            assertNotNull(field.getName(), field.get(activity));
        }
        // The field's name differs from its id's name, so this pins that one binding.
        assertSame(activity.findViewById(R.id.ly_episode_tips), activity.lyEpisode);
        controller.destroy();
        for (Field field : fields) {
            assertNull(field.getName(), field.get(activity));
        }
    }

    @Test
    public void bindingAViewWithoutTheIdsNamesTheFirstField() {
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> ButterKnife.bind(new DetailVideoActivity(), new FrameLayout(RuntimeEnvironment.getApplication())));
        assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("field 'otherview'"));
    }
}
