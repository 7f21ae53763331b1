/*
 * Converts any object into an instance of a target class or type by serializing it to JSON with
 * Gson and parsing that JSON back into the target. Each call builds a fresh Gson from the
 * GsonBuilder held in config, so settings changed through getConfig or setConfig apply to every
 * later conversion.
 */
package app.payment3;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class DefaultJsonMapper implements JsonMapper {
    /**
     * Mutable builder returned by reference from getConfig, so edits made by a caller reach all
     * later fromJson calls on this mapper.
     */
    private GsonBuilder config = new GsonBuilder();

    public GsonBuilder getConfig() {
        return this.config;
    }

    @Override
    public <T, E> E fromJson(T input, Class<E> clazz) {
        Gson engine = getConfig().create();
        return engine.fromJson(engine.toJson(input), clazz);
    }

    @Override
    public <T, E> E fromJson(T input, Type clazz) {
        Gson engine = getConfig().create();
        return engine.fromJson(engine.toJson(input), clazz);
    }

    @Override
    public <T, E> E fromJson(T input, Type clazz, ExclusionStrategy... exclusionStrategy) {
        // newBuilder copies the configured Gson, so these exclusion strategies affect only this
        // call and leave config unchanged.
        Gson engine = getConfig().create().newBuilder().setExclusionStrategies(exclusionStrategy).create();
        return engine.fromJson(engine.toJson(input), clazz);
    }

    public void setConfig(GsonBuilder config) {
        this.config = config;
    }
}
