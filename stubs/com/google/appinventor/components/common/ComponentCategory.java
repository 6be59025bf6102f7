// Stand-in for App Inventor, which no registry serves here: only what the Snackbar extension uses.
package com.google.appinventor.components.common;

public enum ComponentCategory {
    /**
     * Only value here; App Inventor's lists every palette category.
     */
    EXTENSION
}
