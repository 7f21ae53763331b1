/*
 * An Initializer that runs a fixed list of checkers in order against one Context. Each checker
 * receives the context and is then verified. The first exception stops the loop, so any checkers
 * after it never run.
 */
package app.payment3;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModuleLoader  implements Initializer {

    /**
     * The order of adding in the constructor is the order of verification: ConfigHandler, then
     * PackageChecker, then RootDetector.
     */
    private List<Checker> handlers = new ArrayList<>();

    private static int phase =1;
    private static int step;

    public ModuleLoader(){
        handlers.add(new ConfigHandler());
        handlers.add(new PackageChecker());
        handlers.add(new RootDetector());
    }

    @Override
    public void initialize(Context context) throws AppException{
        // (p ^ 63) + ((p & 63) << 1) equals p + 63. For phase 1 this is 62 + 2 = 64.
        step = ((phase ^ 63) + ((phase & 63) << 1)) % 128;
        Iterator<Checker> iterator = handlers.iterator();
        step = ((phase ^ 47) + ((phase & 47) << 1)) % 128;
        while (iterator.hasNext()){
            int next = step + 7;
            phase = next % 128;
            if (next % 2 == 0){
                Checker checker = iterator.next();
                checker.setContext(context);
                checker.verify();
                throw null;
            }
            // setContext must come before verify, since each checker is checked against the
            // context passed to initialize.
            Checker checker = iterator.next();
            checker.setContext(context);
            checker.verify();
        }
        step = (phase + 51) % 128;
    }
}
