package app.payment3;

import analytics.Analytics;
import analytics.Channel;
import analytics.EventCategory;

import com.cysafen.cbp.application.Failure;

/** Sends a failure that the engine can only record (a store that keeps failing, a reset) to the engine's log. */
public class ErrorLogger {

    public void log(Failure failure) {
        Analytics.create(EventCategory.ERROR, Channel.DEFAULT).withFailure(failure).dispatch();
    }
}
