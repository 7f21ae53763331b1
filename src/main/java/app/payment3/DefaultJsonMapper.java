package app.payment3;

import java.lang.reflect.Type;

public class DefaultJsonMapper implements JsonMapper {
    private MapperConfig config = new MapperConfig();

    public MapperConfig getConfig() {
        return this.config;
    }

    @Override
    public <T, E> E fromJson(T input, Class<E> clazz) {
        JsonEngine engine = getConfig().build();
        return engine.deserialize(engine.serialize(input), clazz);
    }

    @Override
    public <T, E> E fromJson(T input, Type clazz) {
        JsonEngine engine = getConfig().build();
        return engine.deserializeType(engine.serialize(input), clazz);
    }

    @Override
    public <T, E> E fromJson(T input, Type clazz, ExclusionStrategy... exclusionStrategy) {
        JsonEngine engine = getConfig().withExclusions(exclusionStrategy).build();
        return engine.deserializeType(engine.serialize(input), clazz);
    }

    public void setConfig(MapperConfig config) {
        this.config = config;
    }
}
