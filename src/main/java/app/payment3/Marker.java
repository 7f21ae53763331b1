package app.payment3;

public @interface Marker {
}
