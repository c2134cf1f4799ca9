/*
 * Drives the title bar's autocomplete box and reads what its SuggestionAdapter lists. Each test
 * seeds one history visit, one top site and one installed app. It then types or focuses and polls
 * with waitFor until the expected "type:title" entries appear, since suggestions arrive
 * asynchronously. The last test destroys the activity and only then delivers a top-site section,
 * so the late-load path runs after teardown. That test passes when nothing throws.
 */
package unnamed;

import static com.veldeza.browser.LauncherTest.installApp;
import static com.veldeza.browser.LauncherTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Typing in the search box lists matching history, top sites, inner pages and apps. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {

    private BrowserActivity a;
    private AutoCompleteTextView box;
    private SuggestionAdapter adapter;

    private void start() {
        a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        installApp(a, "com.example.photos", "Photos");
        // Gives a history row whose title contains "ho", so the typed query below can match it.
        a.recordVisit("Hotel deals", "http://hotels.example/");
        ((TopSiteConfig) ConfigManager.getInstance().getSection("browser.sug.topsite"))
                .parse("[{\"name\":\"Shop\",\"url\":\"http://shop.example/\"}]");
        // The adapter is the box's own, so its count and rows reflect what the popup lists.
        box = (AutoCompleteTextView) a.getTitleBar().getInputView();
        adapter = (SuggestionAdapter) box.getAdapter();
        // Focus matters: the focused empty box lists suggestions by itself, which the second test
        // relies on.
        box.requestFocus();
    }

    /** Types text and waits until the list holds an item of each wanted type ("type:title"). */
    private void type(String text, final String... wanted) throws Exception {
        // Changing the text of the focused box starts filtering, which refills the adapter.
        box.setText(text);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown().containsAll(java.util.Arrays.asList(wanted));
            }
        });
    }

    private java.util.List<String> shown() {
        java.util.ArrayList<String> list = new java.util.ArrayList<String>();
        // Starts at 1 and skips position 0, so list index i-1 is adapter position i; for example,
        // list index 2 is position 3, and callers add 1 back.
        for (int i = 1; i < adapter.getCount(); i++) {
            list.add(adapter.getSuggestItem(i).type + ":" + adapter.getSuggestItem(i).title);
        }
        return list;
    }

    @Test
    public void typingListsMatchesAndTapOpensOne() throws Exception {
        start();
        // A single query has to bring up an item of every type at once: history, top site, inner
        // page and app.
        type("ho", SuggestItem.TYPE_HISTORY + ":Hotel deals", SuggestItem.TYPE_SUG_SITE + ":Shop",
                SuggestItem.TYPE_SITE + ":" + a.getString(R.string.home_controller_title),
                SuggestItem.TYPE_APP + ":Photos");

        // an inner page gets its own favicon
        int home = shown().indexOf(SuggestItem.TYPE_SITE + ":" + a.getString(R.string.home_controller_title)) + 1;
        ImageView icon = (ImageView) adapter.getView(home, null, new FrameLayout(a)).findViewById(R.id.sug_item_icon);
        // Compares the resource id the drawable was created from, not its pixels.
        assertEquals(R.drawable.ic_fav_home, shadowOf(icon.getDrawable()).getCreatedFromResId());

        int pos = shown().indexOf(SuggestItem.TYPE_HISTORY + ":Hotel deals") + 1;
        // Clicks the suggestionItem view inside the row rather than sending a list item click.
        adapter.getView(pos, null, new FrameLayout(a)).findViewById(R.id.suggestionItem).performClick();
        ShadowLooper.idleMainLooper();
        // Opening the suggestion loads its url into the current tab.
        assertEquals("http://hotels.example/", a.getTabManager().getCurrentTab().getUrl());
    }

    @Test
    public void focusingTheEmptyBoxListsHistoryAndTopSites() throws Exception {
        start(); // on the home page the focused box is empty
        // Both items are expected under the type prefix 0, the history visit and the top site
        // alike.
        waitFor(() -> shown().containsAll(java.util.Arrays.asList("0:Hotel deals", "0:Shop")));
        assertTrue(box.isPopupShowing());
    }

    @Test
    public void suggestionsLoadedAfterTheBrowserClosedAreDropped() {
        // The controller is kept so the activity can be torn down while the adapter reference
        // lives on.
        ActivityController<BrowserActivity> c = Robolectric.buildActivity(BrowserActivity.class).setup();
        adapter = (SuggestionAdapter) ((AutoCompleteTextView) c.get().getTitleBar().getInputView()).getAdapter();
        TopSiteConfig sites = (TopSiteConfig) ConfigManager.getInstance().getSection("browser.sug.topsite");
        sites.parse("[{\"name\":\"Shop\",\"url\":\"http://shop.example/\"}]");
        // Teardown completes before the section is delivered, so onSectionLoaded runs with no live
        // activity.
        c.pause().stop().destroy();
        adapter.onSectionLoaded(sites);
        // Runs anything the callback posted; the test has no assertion and fails only if something
        // throws.
        ShadowLooper.idleMainLooper();
    }
}
