/*
 * Holds one recipe step as a mutable bean: the photo Uri, title and description from the
 * constructor can each be replaced through its setter. Nothing is checked, so any of them may be
 * null.
 */
package air.mobile.component.RecipeCreateEditFrom;

import android.net.Uri;

/**
 * One step of a member recipe: its photo, title and description
 */
public class StepBoxData {

    private Uri uri;
    private String title;
    private String description;

    public StepBoxData(Uri uri, String title, String description) {
        this.uri = uri;
        this.title = title;
        this.description = description;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
