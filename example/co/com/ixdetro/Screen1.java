package co.com.ixdetro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;

import java.time.Duration;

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
    private Form form;

    @Test
    public void run() {
        form = Robolectric.buildActivity(Form.class).setup().get();
        Snackbar snackbar = new Snackbar(form);
        String text = System.getProperty("text", "Hola");
        String textButton = System.getProperty("textButton", "DESHACER");
        try {
            if (System.getProperty("ColorBackgraund") != null) snackbar.ColorBackgraund(System.getProperty("ColorBackgraund"));
            if (System.getProperty("ColorFont") != null) snackbar.ColorFont(System.getProperty("ColorFont"));
            if (System.getProperty("FontSize") != null) snackbar.FontSize(Integer.getInteger("FontSize"));
            if (System.getProperty("ColorFontButton") != null) snackbar.ColorFontButton(System.getProperty("ColorFontButton"));
            if (System.getProperty("MarginBottom") != null) snackbar.MarginBottom(Integer.getInteger("MarginBottom"));
            EventDispatcher.registerEventHandler(snackbar, "ClickButtonSnackbar",
                    args -> System.out.println("when Snackbar1.ClickButtonSnackbar: the event fired"));

            snackbar.Snackbar(text);
            Toast toast = ShadowToast.getLatestToast();
            LinearLayout toastBar = (LinearLayout) toast.getView();
            TextView toastText = (TextView) toastBar.getChildAt(0);
            System.out.println("Snackbar toast: text \"" + toastText.getText() + "\", colour " + colour(toastText.getCurrentTextColor())
                    + ", size " + toastText.getTextSize() / form.getResources().getDisplayMetrics().scaledDensity + "sp, background "
                    + colour(((ColorDrawable) toastBar.getBackground()).getColor()) + ", gravity " + toast.getGravity()
                    + ", y offset " + toast.getYOffset() + "px");

            snackbar.SnackbarButton(text, textButton);
            LinearLayout bar = latestBar();
            TextView barText = (TextView) bar.getChildAt(0);
            TextView action = (TextView) bar.getChildAt(1);
            System.out.println("SnackbarButton bar: text \"" + barText.getText() + "\" in " + colour(barText.getCurrentTextColor())
                    + ", action \"" + action.getText() + "\" in " + colour(action.getCurrentTextColor())
                    + (action.getTypeface().getStyle() == android.graphics.Typeface.BOLD ? " bold" : "")
                    + ", background " + colour(((ColorDrawable) bar.getBackground()).getColor()));
            action.performClick();
            runLooper();
            System.out.println("after the tap the bar is " + (bar.getVisibility() == View.VISIBLE ? "visible" : "gone"));

            snackbar.SnackbarButton(text, textButton);
            bar = latestBar();
            snackbar.NoVisibleSnackbarButton();
            runLooper();
            System.out.println("after NoVisibleSnackbarButton the bar is " + (bar.getVisibility() == View.VISIBLE ? "visible" : "gone"));
        } catch (RuntimeException e) {
            System.out.println("Runtime Error: " + e);
        }
    }

    private LinearLayout latestBar() {
        ViewGroup content = form.findViewById(android.R.id.content);
        return (LinearLayout) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    private static void runLooper() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String colour(int argb) {
        return String.format("#%08X", argb);
    }
}
