/*
 * Checks Snackbar on a Robolectric Form that is built fresh before each test. It covers the styled
 * toast, the action bar with its event, hiding by NoVisibleSnackbarButton, and failure on a colour
 * that cannot be parsed. Toasts are read from ShadowToast, and bars are found by latestBar, which
 * relies on each SnackbarButton call appending its overlay last. Tests that hide a bar first run
 * the main looper, because their assertions hold only after posted work has run.
 */
package co.com.ixdetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SnackbarTest {
    private Form form;
    private Snackbar snackbar;

    @Before
    public void setUp() {
        form = Robolectric.buildActivity(Form.class).setup().get();
        snackbar = new Snackbar(form);
    }

    /** The latest bar that SnackbarButton added to the screen's content; Screen1 reads it here too. */
    static LinearLayout latestBar(Form form) {
        ViewGroup content = form.findViewById(android.R.id.content);
        // Each SnackbarButton call adds an overlay as the last child of the content view, with the
        // bar as its first child, so after two calls this returns the second bar.
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return (LinearLayout) overlay.getChildAt(0);
    }

    static void runLooper() {
        // idleFor moves Robolectric's clock on by one second and runs every main-thread task due
        // by then, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void snackbarShowsStyledToastAtBottom() {
        snackbar.ColorBackgraund("#AA2222");
        snackbar.ColorFont("#FFFF00");
        snackbar.FontSize(18);
        snackbar.ColorFontButton("#00FFFF");
        snackbar.MarginBottom(40);

        snackbar.Snackbar("Saved");

        Toast toast = ShadowToast.getLatestToast();
        LinearLayout bar = (LinearLayout) toast.getView();
        TextView text = (TextView) bar.getChildAt(0);
        assertEquals("Saved", text.getText().toString());
        // parseColor gives a six-digit colour full alpha, so #FFFF00 becomes 0xFFFFFF00, which is
        // Color.YELLOW.
        assertEquals(Color.YELLOW, text.getCurrentTextColor());
        // The size is set in sp and read in px, so 18sp is 18 × scaledDensity pixels; the 0.01
        // delta absorbs float rounding.
        assertEquals(18 * form.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        assertEquals(Color.parseColor("#AA2222"), ((ColorDrawable) bar.getBackground()).getColor());
        // The bar is 48dp high, truncated to whole pixels: at a density of 1.5 that is 72.
        assertEquals((int) (48 * form.getResources().getDisplayMetrics().density), bar.getLayoutParams().height);
        assertEquals(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, toast.getGravity());
        // MarginBottom reaches the y offset unscaled, so 40 stays 40.
        assertEquals(40, toast.getYOffset());
    }

    @Test
    public void tappingTheActionFiresTheEventAndHidesTheBar() {
        List<String> fired = new ArrayList<>();
        EventDispatcher.registerEventHandler(snackbar, "ClickButtonSnackbar", args -> fired.add("ClickButtonSnackbar"));
        snackbar.ColorFontButton("#00FFFF");

        snackbar.SnackbarButton("Deleted", "UNDO");

        LinearLayout bar = latestBar(form);
        TextView action = (TextView) bar.getChildAt(1);
        assertEquals("Deleted", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("UNDO", action.getText().toString());
        assertEquals(Color.CYAN, action.getCurrentTextColor());
        assertEquals(Typeface.BOLD, action.getTypeface().getStyle());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A second bar is shown before the first is tapped, so the tap must hide only its own bar
        // and leave the newer one visible.
        snackbar.SnackbarButton("Moved", "OK");
        LinearLayout newer = latestBar(form);

        action.performClick();
        runLooper();

        assertEquals(List.of("ClickButtonSnackbar"), fired);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, newer.getVisibility());
    }

    @Test
    public void noVisibleSnackbarButtonHidesTheLatestBar() {
        snackbar.SnackbarButton("Deleted", "UNDO");
        LinearLayout bar = latestBar(form);

        // Hiding before a new bar appears checks that only the bar present at the call is hidden,
        // even after the looper runs.
        snackbar.NoVisibleSnackbarButton();
        snackbar.SnackbarButton("Moved", "OK");
        runLooper();

        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, latestBar(form).getVisibility());
    }

    @Test
    public void unreadableColourFailsTheSnackbar() {
        snackbar.ColorBackgraund("azul");

        // Only the showing is wrapped, so setting the unreadable colour must not throw; the test
        // expects the throw only from Snackbar.
        assertThrows(IllegalArgumentException.class, () -> snackbar.Snackbar("Saved"));
    }
}
