/*
 * Checks the app's starting state and its table of string names. A new activity has one tab, on
 * x:home. Every int constant in StringResourceIds must give non-empty text through the bridge, and
 * must equal the id Android resolves for that name.
 */
package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BrowserJsBridge;
import unnamed.StringResourceIds;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsOnHomePageAndPagesFindEveryLabel() throws Exception {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        assertEquals("x:home", activity.getTabManager().getCurrentTab().getUrl());
        assertEquals(1, activity.getTabManager().getTabCount());

        // The pages read their labels by name through StringResourceIds: each id must be R's.
        BrowserJsBridge bridge = new BrowserJsBridge(activity);
        for (Field f : StringResourceIds.class.getDeclaredFields()) {
            // Only static int fields are treated as constants; any other declared field is
            // skipped.
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
                assertFalse(f.getName(), bridge.getStringResource(f.getName()).isEmpty());
                // getIdentifier looks the name up among the app's string resources, so a
                // mismatched id fails here with the field name as the message.
                assertEquals(f.getName(), activity.getResources().getIdentifier(f.getName(), "string",
                        activity.getPackageName()), f.getInt(null));
            }
        }
    }
}
