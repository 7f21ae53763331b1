/*
 * Session object whose parameters are set from the given map at construction.
 */
package app.payment3;

import java.util.Map;

public class MapBackedParams extends BaseSession3{
    public MapBackedParams(Map<String, String> params){
        setParameters(params);
    }
}
