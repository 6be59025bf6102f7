// Stand-in for App Inventor, which no registry serves here: only what the Snackbar extension uses.
package com.google.appinventor.components.annotations;

import com.google.appinventor.components.common.ComponentCategory;

public @interface DesignerComponent {
    /**
     * Lacks versionName, helpUrl and other elements of App Inventor's.
     */
    int version();

    String description() default "";

    ComponentCategory category();

    boolean nonVisible() default false;

    String iconName() default "";
}
