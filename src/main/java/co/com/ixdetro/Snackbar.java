/*
 * Shows a snackbar-style bar at the bottom of the screen, styled by properties for colors, text
 * size and bottom margin. One variant shows a plain bar as a short Toast, so the system removes
 * it; the other puts the bar, with a tappable label, into a transparent full-screen overlay on the
 * activity and keeps it until the label or NoVisibleSnackbarButton slides it out. Both show
 * methods store their bar in the shared ll2 field, so the hide function acts on whichever bar was
 * built last. Tapping the label fires ClickButtonSnackbar before the slide starts.
 */
package co.com.ixdetro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;

@DesignerComponent(version = 1, description = "a\u00f1adir Snackbar a la Aplicacion", category = ComponentCategory.EXTENSION,
        nonVisible = true, iconName = "https://assets.example/snackbar-icon.png")
@SimpleObject(external = true)
public class Snackbar extends AndroidNonvisibleComponent implements Component {

    public static final int VERSION = 1;

    private ComponentContainer container;
    private Context context;


    private static final String LOG_TAG = "Snackbar";
    private View view;
    private TextView tv;
    private EditText et;
    private LinearLayout ll;

    /**
     * The form context cast to Activity; set only in SnackbarButton and read by the hide listeners
     * to reach the content frame holding the overlay.
     */
    private Activity Acty;

    /**
     * The bar built by the latest Snackbar or SnackbarButton call; each call replaces it, so
     * earlier bars are no longer reachable through this field.
     */
    private LinearLayout ll2;
    private TextView buttonToast;
    private LinearLayout layout;
    private LinearLayout.LayoutParams layoutParam;

    /**
     * Color strings are parsed with Color.parseColor only when a bar is built, so a malformed
     * value throws IllegalArgumentException then, not when the property is set.
     */
    private String colorBG = "#4862A3";
    private String colorFont = "#FFFFFF";
    /**
     * Passed to TextView.setTextSize, which reads a plain number as scaled pixels; used for both
     * the message and the button label.
     */
    private int sizeText = 14;
    /**
     * Vertical offset in pixels above the bottom edge, used only by the toast variant; ejex is
     * never reassigned here, so the toast gets no horizontal shift.
     */
    private int ejey = 0;
    private int ejex = 0;
    private RelativeLayout relative;

    private String colorFontButton = "#FFFFFF";

    /**
     * Keeps the container's context; SnackbarButton later casts it to Activity, so the container
     * must belong to an activity.
     */
    public Snackbar(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        context = container.$context();

        Log.d(LOG_TAG, "Snackbar built");
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR,
            description = "Snackbar Color Backgraund")
    public String ColorBackgraund() {
        return colorBG;
    }

    @DesignerProperty(editorType = "string", defaultValue = "#4862A3")
    @SimpleProperty
    public void ColorBackgraund(String colorBackgraund) {
        this.colorBG = colorBackgraund;
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR,
            description = "Snackbar Color Font")
    public String ColorFont() {
        return colorFont;
    }

    @DesignerProperty(editorType = "string", defaultValue = "#FFFFFF")
    @SimpleProperty
    public void ColorFont(String colorFont) {
        this.colorFont = colorFont;
    }

    @DesignerProperty(editorType = "non_negative_float", defaultValue = "14.0")
    @SimpleProperty
    public void FontSize(int sizeText) {
        this.sizeText = sizeText;
    }

    @DesignerProperty(editorType = "string", defaultValue = "#FFFFFF")
    @SimpleProperty
    public void ColorFontButton(String colorFontButton) {
        this.colorFontButton = colorFontButton;
    }

    @DesignerProperty(editorType = "non_negative_float", defaultValue = "0")
    @SimpleProperty
    public void MarginBottom(int marginBottom) {
        this.ejey = marginBottom;
    }

    /**
     * Builds a 48dp-tall bar with 24dp side padding holding the message, then shows it as the
     * custom view of a short Toast; with density 2.0 that is a 96px bar with 48px padding on each
     * side.
     */
    @SimpleFunction(description = "")
    public void Snackbar(String text) {

        //dp to pixel conversion
        float density = context.getResources().getDisplayMetrics().density;
        int dp = 48;
        // The cast truncates, so with density 1.5 the 72.0 result stays 72, but fractional results
        // round down.
        int dpPixel = (int) (dp * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpPixel);

        ll2 = new LinearLayout(context);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll2.setLayoutParams(params);
        ll2.setGravity(Gravity.LEFT);

        ll2.setBackgroundColor(Color.parseColor(colorBG));

        // setElevation exists only from API 21, so older devices get a flat bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ll2.setElevation(10f);
        }

        int pdp = 24;
        int pdpPixel = (int) (pdp * density);
        ll2.setPadding(pdpPixel, 0, pdpPixel, 0);


        tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(sizeText);
        tv.setLayoutParams(params);
        tv.setTextColor(Color.parseColor(colorFont));
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        ll2.addView(tv);

        // setView replaces the toast's default view, so the visible text comes from tv;
        // FILL_HORIZONTAL stretches the toast across the width and ejey lifts it above the bottom
        // edge.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, ejex, ejey);

        toast.setView(ll2);
        toast.show();
    }


    /**
     * Builds a bar that stays until hidden, with the message on the left and a bold tappable label
     * on the right; padding is set on each child rather than on the bar.
     */
    @SimpleFunction(description = "")
    public void SnackbarButton(final String text, String textButton) {

        //dp to pixel conversion
        float density = context.getResources().getDisplayMetrics().density;
        int dp = 48;
        int dpPixel = (int) (dp * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpPixel);

        // Throws ClassCastException if the context is not an Activity; kept so the hide listeners
        // can reach the activity's content frame later.
        Acty = (Activity) context;

        ll2 = new LinearLayout(context);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll2.setLayoutParams(params);
        ll2.setGravity(Gravity.CENTER);

        ll2.setBackgroundColor(Color.parseColor(colorBG));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ll2.setElevation(10f);
        }

        int pdp = 24;
        int pdpPixel = (int) (pdp * density);

        tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(sizeText);
        tv.setTextColor(Color.parseColor(colorFont));
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv.setPadding(pdpPixel, 0, pdpPixel, 0);
        // TableLayout.LayoutParams extends LinearLayout.LayoutParams, so its weight of 1 is
        // honored by the horizontal ll2.
        tv.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        ll2.addView(tv);


        buttonToast = new TextView(context);
        buttonToast.setText(textButton);
        buttonToast.setTextSize(sizeText);
        buttonToast.setTextColor(Color.parseColor(colorFontButton));
        buttonToast.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        buttonToast.setPadding(pdpPixel, 0, pdpPixel, 0);
        // The 146 by 82 size is in raw pixels, not scaled by density, and shares the bar's spare
        // width with the message through its weight of 1.
        buttonToast.setLayoutParams(new TableLayout.LayoutParams(146, 82, 1.0f));
        buttonToast.setTypeface(null, Typeface.BOLD);
        // The button hides its own bar, not whichever bar ll2 holds when it is tapped.
        final LinearLayout bar = ll2;
        buttonToast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event fires first, so block handlers run before the bar starts to move.
                ClickButtonSnackbar();

                // slide the bar down and hide it
                bar.animate()
                        .translationY(bar.getHeight())
                        .alpha(0.9f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {


                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                bar.setVisibility(View.GONE);
                                // The check passes here because this bar always sits in the
                                // overlay built below.
                                if (bar.getParent() instanceof RelativeLayout) {
                                    ((ViewGroup) Acty.findViewById(android.R.id.content)).removeView((View) bar.getParent());
                                }
                            }
                        });
            }
        });
        ll2.addView(buttonToast);

        // Each call adds another full-screen overlay to the activity; hiding the bar sets it GONE
        // and takes its overlay out of the activity again.
        relative = new RelativeLayout(Acty);
        relative.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relative.setGravity(Gravity.BOTTOM);
        relative.setBackgroundColor(Color.TRANSPARENT);
        relative.addView(ll2);

        RelativeLayout.LayoutParams layoutParamLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParamLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // addContentView places the overlay over the existing layout inside the content frame,
        // which is why removal later goes through android.R.id.content.
        Acty.addContentView(relative, layoutParamLayout);
    }




    /**
     * Slides ll2 down by its own height over 300ms while fading it to 90% opacity, then hides it;
     * a 96px bar moves 96px, past the bottom of its overlay.
     */
    @SimpleFunction(description = "")
    public void NoVisibleSnackbarButton() {
        final LinearLayout bar = ll2;
        bar.animate()
                .translationY(bar.getHeight())
                .alpha(0.9f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bar.setVisibility(View.GONE);
                        // Removes the enclosing overlay only when the bar sits in a
                        // RelativeLayout, as SnackbarButton places it; a bar shown as a toast only
                        // has its visibility changed.
                        if (bar.getParent() instanceof RelativeLayout) {
                            ((ViewGroup) Acty.findViewById(android.R.id.content)).removeView((View) bar.getParent());
                        }
                    }
                });
    }

    /**
     * Dispatches the event named ClickButtonSnackbar, with no arguments, to the form's blocks; the
     * label's click listener calls it.
     */
    @SimpleEvent
    public void ClickButtonSnackbar() {
        EventDispatcher.dispatchEvent(this, "ClickButtonSnackbar");
    }
}
