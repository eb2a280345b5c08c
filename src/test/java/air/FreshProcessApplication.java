package air;

import air.com.daydaycook.DDCApplication;

// The app's own application, started as in a new process: the classes' static values are their first ones
public class FreshProcessApplication extends DDCApplication {
    @Override
    public void onCreate() {
        // Statics go back to their first values before the app's own start reads any of them.
        Phone.freshProcess();
        super.onCreate();
    }
}
