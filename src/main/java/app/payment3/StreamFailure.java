package app.payment3;

import java.io.IOException;

public class StreamFailure extends IOException {
}
