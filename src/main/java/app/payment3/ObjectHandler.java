/*
 * Single-method callback interface that receives one HandledObject per handle call.
 */
package app.payment3;

@HandlerSpec
public interface ObjectHandler {
    void handle(HandledObject object);
}
