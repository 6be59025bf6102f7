// Stand-in for App Inventor, which no registry serves here: only what the Snackbar extension uses.
package com.google.appinventor.components.annotations;

public @interface SimpleProperty {
    PropertyCategory category() default PropertyCategory.BEHAVIOR;

    String description() default "";
}
