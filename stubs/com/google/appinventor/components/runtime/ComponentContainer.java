// Stand-in for App Inventor, which no registry serves here: only what the Snackbar extension uses.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/**
 * Lacks the $add method of App Inventor's ComponentContainer.
 */
public interface ComponentContainer {
    Form $form();

    Activity $context();
}
