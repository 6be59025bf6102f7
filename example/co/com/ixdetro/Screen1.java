/*
 * Runs as a Robolectric test but works as a demo screen: it builds a live Form, gives a Snackbar
 * any designer properties passed as system properties, registers the ClickButtonSnackbar block,
 * and prints what each call puts on screen instead of asserting it. It reads the toast through
 * ShadowToast, and finds bars and advances the main looper with SnackbarTest's static helpers, so
 * both files depend on the same view layout. The steps run in order: a plain toast, a bar tapped
 * by its action, then a bar hidden by NoVisibleSnackbarButton.
 */
package co.com.ixdetro;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays App Inventor's part for a screen holding one Snackbar and its blocks.
 * Run with {@code mvn -q test -Dtest=Screen1 -Dtext=... -DtextButton=...}, designer properties
 * given as {@code -DColorBackgraund=#AA2222 -DColorFont=#FFFF00 -DFontSize=18 -DColorFontButton=#00FFFF -DMarginBottom=40}.
 */
@RunWith(RobolectricTestRunner.class)
public class Screen1 {
    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so the form has a window
        // and a content view before the Snackbar is built on it.
        Form form = Robolectric.buildActivity(Form.class).setup().get();
        Snackbar snackbar = new Snackbar(form);
        String text = System.getProperty("text", "Hola");
        String textButton = System.getProperty("textButton", "DESHACER");
        try {
            // Each property is set only when it is passed, so otherwise the Snackbar keeps the
            // value it was built with.
            if (System.getProperty("ColorBackgraund") != null) snackbar.ColorBackgraund(System.getProperty("ColorBackgraund"));
            if (System.getProperty("ColorFont") != null) snackbar.ColorFont(System.getProperty("ColorFont"));
            // Integer.getInteger decodes the property, so 18 and 0x12 both give 18, and a value it
            // cannot decode gives null.
            if (System.getProperty("FontSize") != null) snackbar.FontSize(Integer.getInteger("FontSize"));
            if (System.getProperty("ColorFontButton") != null) snackbar.ColorFontButton(System.getProperty("ColorFontButton"));
            if (System.getProperty("MarginBottom") != null) snackbar.MarginBottom(Integer.getInteger("MarginBottom"));
            EventDispatcher.registerEventHandler(snackbar, "ClickButtonSnackbar",
                    args -> System.out.println("when Snackbar1.ClickButtonSnackbar: the event fired"));

            snackbar.Snackbar(text);
            Toast toast = ShadowToast.getLatestToast();
            LinearLayout toastBar = (LinearLayout) toast.getView();
            TextView toastText = (TextView) toastBar.getChildAt(0);
            // getTextSize is in pixels, so dividing by scaledDensity prints sp again: 36px at a
            // scaledDensity of 2 prints 18.0sp.
            System.out.println("Snackbar toast: text \"" + toastText.getText() + "\", colour " + colour(toastText.getCurrentTextColor())
                    + ", size " + toastText.getTextSize() / form.getResources().getDisplayMetrics().scaledDensity + "sp, background "
                    + colour(((ColorDrawable) toastBar.getBackground()).getColor()) + ", gravity " + toast.getGravity()
                    + ", y offset " + toast.getYOffset() + "px");

            snackbar.SnackbarButton(text, textButton);
            LinearLayout bar = SnackbarTest.latestBar(form);
            TextView barText = (TextView) bar.getChildAt(0);
            TextView action = (TextView) bar.getChildAt(1);
            System.out.println("SnackbarButton bar: text \"" + barText.getText() + "\" in " + colour(barText.getCurrentTextColor())
                    + ", action \"" + action.getText() + "\" in " + colour(action.getCurrentTextColor())
                    + (action.getTypeface().getStyle() == Typeface.BOLD ? " bold" : "")
                    + ", background " + colour(((ColorDrawable) bar.getBackground()).getColor()));
            action.performClick();
            // Lets anything the tap posted to the main thread within a second run before the
            // visibility is read.
            SnackbarTest.runLooper();
            System.out.println("after the tap the bar is " + (bar.getVisibility() == View.VISIBLE ? "visible" : "gone"));

            snackbar.SnackbarButton(text, textButton);
            bar = SnackbarTest.latestBar(form);
            snackbar.NoVisibleSnackbarButton();
            SnackbarTest.runLooper();
            System.out.println("after NoVisibleSnackbarButton the bar is " + (bar.getVisibility() == View.VISIBLE ? "visible" : "gone"));
        } catch (RuntimeException e) {
            System.out.println("Runtime Error: " + e);
        }
    }

    private static String colour(int argb) {
        // Prints all eight ARGB digits, with the sign bit as part of the alpha, so Color.YELLOW
        // gives #FFFFFF00.
        return String.format("#%08X", argb);
    }
}
