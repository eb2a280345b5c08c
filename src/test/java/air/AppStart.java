package air;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start: mvn -q test -Dtest=AppStart. Launches the app as a phone would and prints what is on screen.
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Phone phone = new Phone();
        Activity activity = phone.launch();
        System.out.println("Current activity: " + (activity == null ? "none" : activity.getClass().getName()));
        System.out.println("On screen:");
        for (String text : phone.texts())
            System.out.println("  " + text);
    }
}
