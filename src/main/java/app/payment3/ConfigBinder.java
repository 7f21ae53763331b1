package app.payment3;

import com.cysafen.cbp.application.Failure;

public interface ConfigBinder {
    void bindCallback(Failure supplier);

    void bindKey(String configKey);
}
